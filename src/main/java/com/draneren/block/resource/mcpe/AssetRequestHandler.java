package com.draneren.block.resource.mcpe;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.io.InputStream;

class AssetRequestHandler extends RequestHandler {

    private static final int ASSET_PREFIX_LENGTH =
            ContentResolver.SCHEME_FILE.length() + ":///android_asset/".length();

    private final AssetManager assets;

    public AssetRequestHandler(Context context) {
        this.assets = context.getAssets();
    }

    static String getAssetPath(Request request) {
        // Assumes canHandleRequest has already accepted the URI. A shorter URI would throw here.
        return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // Assets are read from the APK, so the result is reported as loaded from disk.
        InputStream is = assets.open(getAssetPath(request));
        return new Result(is, Picasso.LoadedFrom.DISK);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        // Matches file URIs whose first path segment is android_asset. An empty path is rejected
        // before get(0) is reached.
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

}
