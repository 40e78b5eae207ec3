/*
 * Shows ChatDetails rows in a RecyclerView, each with a recipient, date, text and an optional
 * Base64 image. onBindViewHolder copies one row into a reused ViewHolder. Each ViewHolder opens
 * ProfileActivity when its text matches a web address. The list is held by reference, so callers
 * must notify the adapter after changing it.
 */
package com.vallevex.app.fifi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder> {
    private List<ChatDetails> stList;

    public ChatHistoryAdapter(List<ChatDetails> chat) {
        stList = chat;
    }

    @Override
    public ChatHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // Inflated with a null parent, so the row root's layout attributes are not resolved
        // against the RecyclerView.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatview_row, null);

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    // class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView to;
        ImageView image;
        public TextView medata;
        public TextView datee;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            to = (TextView) itemLayoutView.findViewById(R.id.to);
            medata = (TextView) itemLayoutView.findViewById(R.id.medata);
            datee = (TextView) itemLayoutView.findViewById(R.id.user_date);
            image= (ImageView) itemLayoutView.findViewById(R.id.image);
            // Caps the image view at 300 pixels tall.
            image.setMaxHeight(300);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the text currently bound to this holder, so a click follows whichever
                    // row the holder shows at that moment.
                    String inputUrl = medata.getText().toString();
                    if (Patterns.WEB_URL.matcher(inputUrl).matches()) {
                        if (inputUrl.contains("http://")) {
                            Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                            intent.putExtra("inputUrl", inputUrl);
                            v.getContext().startActivity(intent);
                        } else if (inputUrl.contains("https://")) {
                            Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                            intent.putExtra("inputUrl", inputUrl);
                            v.getContext().startActivity(intent);
                        } else {
                            inputUrl = "http://" + inputUrl;
                            Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                            intent.putExtra("inputUrl", inputUrl);
                            v.getContext().startActivity(intent);
                        }

                    } else {
                        // Text that is not a web address is only logged, and the click does
                        // nothing else.
                        Log.i("no date :::", ":: error ::");
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(ChatHistoryAdapter.ViewHolder viewHolder, int position) {
        String encodedImage=stList.get(position).getImg();
        viewHolder.to.setText(stList.get(position).getTo());
        viewHolder.datee.setText(stList.get(position).getDate());
        viewHolder.medata.setText(stList.get(position).getMeData());
        if(encodedImage != null) {
            // strip the data URI prefix before decoding the Base64 payload
            String imageDataBytes = encodedImage.substring(encodedImage.indexOf(",") + 1);
            // If the string has no comma, indexOf returns -1 and the substring keeps the whole
            // string, so plain Base64 without a prefix decodes too.
            byte[] decodedString = Base64.decode(imageDataBytes.getBytes(), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which leaves the image
            // view empty.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            viewHolder.image.setImageBitmap(decodedByte);
            viewHolder.medata.setMaxHeight(300);
        }else {
            // Recycled holders keep their last image, so resource 0 clears it for rows that have
            // none.
            viewHolder.image.setImageResource(0);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return stList.size();
    }
}
