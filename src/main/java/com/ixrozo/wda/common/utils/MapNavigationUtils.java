package com.ixrozo.wda.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a place (AMap / GCJ-02 coordinates) to an installed map app for navigation. With several
 * map apps the user picks one; with none a toast says so.
 */
public class MapNavigationUtils {

    public static void Navigation(LatLng latLng, final Context context, String name) {
        String dest = name == null ? "" : Uri.encode(name);
        String[] names = {"高德地图", "百度地图", "腾讯地图"};
        String[] uris = {
                "androidamap://navi?sourceApplication=" + Uri.encode(context.getPackageName())
                        + "&poiname=" + dest + "&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&dev=0&style=2",
                "baidumap://map/direction?destination=latlng:" + latLng.latitude + "," + latLng.longitude
                        + "|name:" + dest + "&coord_type=gcj02&mode=driving",
                "qqmap://map/routeplan?type=drive&to=" + dest + "&tocoord=" + latLng.latitude + "," + latLng.longitude};
        final List<String> labels = new ArrayList<>();
        final List<Intent> intents = new ArrayList<>();
        for (int i = 0; i < uris.length; i++) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uris[i]));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                labels.add(names[i]);
                intents.add(intent);
            }
        }
        if (intents.isEmpty()) {
            // Any other app that shows geo: places.
            Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude
                    + "?q=" + latLng.latitude + "," + latLng.longitude + "(" + dest + ")"));
            if (geo.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(geo);
            } else {
                ToastUtils.showShortToast("未安装地图应用，无法导航");
            }
        } else if (intents.size() == 1) {
            context.startActivity(intents.get(0));
        } else {
            new AlertDialog.Builder(context)
                    .setTitle("选择地图")
                    .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(intents.get(which));
                        }
                    })
                    .show();
        }
    }
}
