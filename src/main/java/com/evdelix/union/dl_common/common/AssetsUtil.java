/*
 * Reads a whole text asset as UTF-8.
 */
package com.evdelix.union.dl_common.common;

import android.content.Context;

import com.evdelix.union.dl_common.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

public class AssetsUtil {
    /**
     * The asset's text, or "" when it can't be read.
     */
    public static String readAssetsFile(Context context, String fileName) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            // Lines are joined with "\n", so CRLF endings become LF and a final line break is
            // dropped.
            return reader.lines().collect(Collectors.joining("\n"));
        } catch (IOException e) {
            // A missing file and a read error both end here; try-with-resources closes the stream
            // either way.
            LogUtil.w("asset " + fileName + " unreadable: " + e);
            return "";
        }
    }
}
