/*
 * Finds the vendor for a MAC address by scanning the text asset macvendor.txt line by line for the
 * address's first eight characters in upper case. Each call opens and reads the asset again.
 */
package wifiscanner;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MacVendorLookup {
    private Context context;

    public MacVendorLookup(Context context) {
        this.context = context;
    }

    public String lookupVendor(String mac) {
        AssetManager assets = context.getAssets();
        BufferedReader reader;
        try {
            // Takes the first eight characters in upper case, for example "a4:5e:60:12:34:56"
            // gives "A4:5E:60". A MAC shorter than eight characters throws
            // StringIndexOutOfBoundsException, which this method does not catch.
            String oui = mac.toUpperCase().substring(0, 8);
            final InputStream file = assets.open("macvendor.txt");
            reader = new BufferedReader(new InputStreamReader(file));
            // This first line is read but never compared, so the file's first line is skipped.
            String line = reader.readLine();

            while (line != null) {
                line = reader.readLine();
                // The end of the file or an empty line stops the search with "-", so lines after
                // the first blank line are never checked.
                if (line == null || line.equals("")) {
                    reader.close();
                    return "-";
                }
                if (line.contains(oui)) {
                    reader.close();
                    // Returns the whole matching line with every occurrence of the prefix removed,
                    // so any separator next to it stays in the result.
                    return line.replace(oui, "");
                }
            }

        } catch (IOException e) {
            // A read failure is logged and gives "-".
            e.printStackTrace();
        }
        return "-";
    }
}
