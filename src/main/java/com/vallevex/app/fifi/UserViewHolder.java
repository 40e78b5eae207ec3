/*
 * Holds the image and message views of one RecyclerView row. Both are looked up once when the
 * holder is built, so an adapter can fill them without searching again.
 */
package com.vallevex.app.fifi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public ImageView userImage;
    public TextView userInfo;

    public UserViewHolder(View v) {
        super(v);
        userImage = (ImageView) v.findViewById(R.id.usr_img);
        userInfo = (TextView) v.findViewById(R.id.message);
    }
}
