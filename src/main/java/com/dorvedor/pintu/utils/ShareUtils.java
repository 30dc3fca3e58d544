/*
 * Each public method fixes the target app's package, the activity class inside it and the name
 * shown to the user, then calls shareImage. shareImage first checks that the package is installed,
 * and only then builds an explicit ACTION_SEND intent that carries the file as a stream.
 */
package com.dorvedor.pintu.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.dorvedor.pintu.BuildConfig;

import java.io.File;

/**
 * Hands a saved image to the share screen of WeChat, QQ or Weibo. The file goes out as a
 * content:// uri of GenericFileProvider with read permission granted; when the app is not
 * installed a toast says so.
 */
public class ShareUtils {
    /**
     * Must equal the authority the FileProvider is declared with, or getUriForFile throws for
     * every path.
     */
    static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".provider";

    public static void shareImageToWXFriend(Context context, String path) {
        shareImage(context, path, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信");
    }

    public static void shareImageToWXTimeLine(Context context, String path) {
        shareImage(context, path, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信");
    }

    public static void shareImageToQQ(Context context, String path) {
        shareImage(context, path, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ");
    }

    public static void shareImageToWeibo(Context context, String path) {
        shareImage(context, path, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity", "微博");
    }

    static void shareImage(Context context, String path, String packageName, String className, String appName) {
        try {
            // Flags 0 asks for no extra package data. The call serves only as an existence check:
            // NameNotFoundException means the package is not visible.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "您手机未安装" + appName, Toast.LENGTH_SHORT).show();
            // Returns before the uri is built, so nothing is started for a missing app.
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving activity read this one content uri without the provider being
        // exported.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
