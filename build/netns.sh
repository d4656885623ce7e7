#!/usr/bin/env bash
# The project's own test hosts for the Wi-Fi monitor: namespace "hackuna" is the phone
# (10.77.0.2/24 on hk0) and "hackuna-gw" its gateway (10.77.0.1/24 on gw0), joined by a veth
# pair. The phone's neighbour table holds a permanent entry for the gateway, which tests change
# to play a spoofer. The test JVM runs inside "hackuna" (build/netns/bin/java). Needs root.
set -euo pipefail
ip netns del hackuna 2>/dev/null || true
ip netns del hackuna-gw 2>/dev/null || true
ip netns add hackuna
ip netns add hackuna-gw
ip link add hk0 netns hackuna type veth peer name gw0 netns hackuna-gw
ip -n hackuna link set lo up
ip -n hackuna addr add 10.77.0.2/24 dev hk0
ip -n hackuna link set hk0 up
ip -n hackuna-gw addr add 10.77.0.1/24 dev gw0
ip -n hackuna-gw link set gw0 up
ip -n hackuna neigh replace 10.77.0.1 lladdr 00:14:22:01:23:45 dev hk0 nud permanent
