/*
 * Works out a channel string once and caches it in the static channelName. It first asks
 * ChannelInfoProvider. If that returns nothing, it scans the installed APK's zip entries for a
 * name with a given prefix. It then splits the matched name and keeps the second piece only when
 * that piece parses as an integer, otherwise the result is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.channel.library.ChannelInfoProvider;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道号
 */
public class ChannelReader {

    /**
     * Public and shared across calls, and a non-empty value makes getChannel return at once.
     */
    public static String channelName;
    private static final String DEFAULT_PREFIX = StringDecoder.decode("");


    /**
     * Synchronized on the class so that concurrent callers do not scan the zip at the same time.
     * Later matching entries overwrite earlier ones, so the last match in enumeration order wins.
     */
    private static synchronized void readChannelFromApk(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        String channelPrefix = StringDecoder.decode("");
        ZipFile apkFile = null;
        try {
            apkFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(channelPrefix)) {
                    apkChannelInfo = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set to non-null even when opening or reading fails, so later getChannel calls skip
            // the rescan and never split a null.
            if (apkChannelInfo == null) {
                apkChannelInfo = "";
            }
        }
    }

    private static String apkChannelInfo;

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }
        channelName = ChannelInfoProvider.readChannel(context);
        if (TextUtils.isEmpty(channelName)) {
            if (apkChannelInfo == null) {
                readChannelFromApk(context);
            }
            String[] split = apkChannelInfo.split(StringDecoder.decode(""));
            channelName = "";
            // A name that splits into fewer than two pieces leaves the channel empty.
            if (split.length >= 2) {
                channelName = split[1];
            }
            try {
                // Only numeric channels survive: a piece such as "1024" is kept, while "abc" or an
                // empty string throws and clears it. An empty result is not cached, so the next
                // call asks the provider again.
                Integer.parseInt(channelName);
            } catch (Exception e) {
                channelName = "";
            }
        }
        return channelName;
    }
}
