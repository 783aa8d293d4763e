/*
 * Loads the SDK's properties file from the app's assets into an in-memory Properties when
 * constructed. A missing or unreadable file is only logged and leaves the data empty.
 */
package com.dj.tools.utils;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * <p>类描述:读取应用assets中的SDK配置文件，文件缺失时配置为空</p>
 */
public class DJ_DataFromAssets {

    public static final String FILE_NAME = "dj_config.properties";

    private final Properties data = new Properties();

    public DJ_DataFromAssets(Activity activity) {
        // try-with-resources closes the asset stream even when loading fails.
        try (InputStream in = activity.getAssets().open(FILE_NAME)) {
            // Going through a UTF-8 reader keeps non-Latin values intact; Properties.load on a raw
            // stream would read them as ISO-8859-1.
            data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            DJ_Log.e("DJ_DataFromAssets 未读到配置文件" + FILE_NAME + ": " + e);
        }
    }

    @Override
    public String toString() {
        return "DJ_DataFromAssets" + data;
    }
}
