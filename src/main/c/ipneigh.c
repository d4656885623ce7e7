/*
 * libipneigh: WiFiPoliceFGService.nativeIPNeigh(fd) writes the kernel's neighbour table to fd,
 * one entry a line in the form of `ip neigh` (IP dev IF lladdr MAC STATE), closes fd and
 * returns 0, or 1 when the table cannot be read.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <linux/neighbour.h>
#include <linux/netlink.h>
#include <linux/rtnetlink.h>
#include <net/if.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static const char *state_name(unsigned int state) {
    if (state & NUD_PERMANENT) return "PERMANENT";
    if (state & NUD_REACHABLE) return "REACHABLE";
    if (state & NUD_STALE) return "STALE";
    if (state & NUD_DELAY) return "DELAY";
    if (state & NUD_PROBE) return "PROBE";
    if (state & NUD_FAILED) return "FAILED";
    if (state & NUD_INCOMPLETE) return "INCOMPLETE";
    return "NONE";
}

static void write_entry(FILE *out, struct nlmsghdr *msg) {
    struct ndmsg *nd = NLMSG_DATA(msg);
    int len = msg->nlmsg_len - NLMSG_LENGTH(sizeof(*nd));
    char ip[INET6_ADDRSTRLEN] = "";
    unsigned char *mac = NULL;
    int mac_len = 0;
    for (struct rtattr *attr = RTM_RTA(nd); RTA_OK(attr, len); attr = RTA_NEXT(attr, len)) {
        if (attr->rta_type == NDA_DST) {
            inet_ntop(nd->ndm_family, RTA_DATA(attr), ip, sizeof(ip));
        } else if (attr->rta_type == NDA_LLADDR) {
            mac = RTA_DATA(attr);
            mac_len = RTA_PAYLOAD(attr);
        }
    }
    /* As `ip neigh` lists by default: no NOARP entries and none without a state. */
    if (ip[0] == '\0' || nd->ndm_state == NUD_NONE || (nd->ndm_state & NUD_NOARP)) return;
    char ifname[IF_NAMESIZE] = "?";
    if_indextoname(nd->ndm_ifindex, ifname);
    fprintf(out, "%s dev %s", ip, ifname);
    if (mac != NULL && mac_len > 0) {
        fprintf(out, " lladdr");
        for (int i = 0; i < mac_len; i++) fprintf(out, "%c%02x", i == 0 ? ' ' : ':', mac[i]);
    }
    fprintf(out, " %s\n", state_name(nd->ndm_state));
}

JNIEXPORT jint JNICALL
Java_org_lanmetix_hackunalite_service_WiFiPoliceFGService_nativeIPNeigh(JNIEnv *env, jobject self, jint fd) {
    FILE *out = fdopen(fd, "w");
    if (out == NULL) {
        close(fd);
        return 1;
    }
    int sock = socket(AF_NETLINK, SOCK_RAW | SOCK_CLOEXEC, NETLINK_ROUTE);
    struct {
        struct nlmsghdr header;
        struct ndmsg body;
    } request;
    memset(&request, 0, sizeof(request));
    request.header.nlmsg_len = NLMSG_LENGTH(sizeof(struct ndmsg));
    request.header.nlmsg_type = RTM_GETNEIGH;
    request.header.nlmsg_flags = NLM_F_REQUEST | NLM_F_DUMP;
    request.header.nlmsg_seq = 1;
    request.body.ndm_family = AF_UNSPEC;
    if (sock < 0 || send(sock, &request, request.header.nlmsg_len, 0) < 0) {
        if (sock >= 0) close(sock);
        fclose(out);
        return 1;
    }
    char buffer[32768];
    int status = 1;
    for (int done = 0; !done;) {
        int received = recv(sock, buffer, sizeof(buffer), 0);
        if (received <= 0) break;
        for (struct nlmsghdr *msg = (struct nlmsghdr *) buffer; NLMSG_OK(msg, received); msg = NLMSG_NEXT(msg, received)) {
            if (msg->nlmsg_type == NLMSG_DONE) {
                status = 0;
                done = 1;
                break;
            }
            if (msg->nlmsg_type == NLMSG_ERROR) {
                done = 1;
                break;
            }
            if (msg->nlmsg_type == RTM_NEWNEIGH) write_entry(out, msg);
        }
    }
    close(sock);
    fclose(out);
    return status;
}
