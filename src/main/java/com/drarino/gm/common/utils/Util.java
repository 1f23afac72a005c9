package com.drarino.gm.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

/** Miscellaneous helpers: number formatting, network type and a pseudo device id. */
public class Util {

    private Util() {
    }

    /**
     * Formats value with exactly scale decimals, truncating extra digits (RoundingMode.DOWN), e.g.
     * dimenCut(3.456, 2) gives "3.45" and dimenCut(3, 2) gives "3.00". No grouping separators, so
     * the result parses back with Double.parseDouble.
     */
    public static String dimenCut(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    /**
     * True only when the active network is connected Wi-Fi.
     */
    @SuppressWarnings("deprecation")
    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A device id built from Build fields, needing no permission. It is stable for a device but
     * not guaranteed unique across devices of the same model.
     */
    @SuppressWarnings("deprecation")
    public static String getUniquePsuedoID() {
        String devIdShort = "35"
                + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10);
        String serial;
        try {
            serial = Build.SERIAL;
            if (serial == null) {
                serial = "serial";
            }
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
    }
}
