/*
 * Shows a list of chat messages in a RecyclerView and draws each row as one of three bubbles: a
 * link preview, plain text, or an image decoded from Base64 text. Binding picks the bubble from
 * the prefix of the message type and hides the other two. It puts the user's own messages on the
 * right and all others on the left. Link previews load their picture on a background AsyncTask.
 * The message stored as the picture view's tag at bind time lets that task drop its result if the
 * row was rebound in the meantime.
 */
package com.vallevex.app.fifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * The caller's own list, kept by reference rather than copied; getItemCount and
     * onBindViewHolder read it directly on every call.
     */
    private List<Message> mMessages;
    /**
     * Holds the message of the latest bind only; renderUrl is handed the row's UrlMessage
     * directly, so its click handler does not depend on this field.
     */
    Message msg;
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind, so LoadUrlMsgImage
     * can use it for its fallback picture.
     */
    Context context;

    public MessageAdapter(List<Message> mMessages) {
        this.mMessages = mMessages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Inflated with no parent, so layout attributes on the row's root element in the XML are
         // not applied.
         View v =   LayoutInflater.from(parent.getContext()).inflate(R.layout.messages, null);
         context = parent.getContext();
         ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {
            msg = mMessages.get(position);
            // a reused row still shows its last message: only the new one's view is shown again
            holder.urlMsg.setVisibility(View.GONE);
            holder.imgMsg.setVisibility(View.GONE);
            holder.textMsg.setVisibility(View.GONE);
            // LoadUrlMsgImage later compares against this exact message object; it must be set
            // before renderUrl, because that task reads the tag in its constructor.
            holder.url_img.setTag(msg);

            // Dispatch is by prefix: any type starting with "url" takes the link branch and "txt"
            // the text branch, and every other type, even an empty one, is treated as Base64 image
            // data. A null type throws and is caught below, and the row stays with all three
            // bubbles hidden.
            if (msg.getType().startsWith("url")) {
                    renderUrl(holder, msg.getmUrl(), msg.isMine());
            } else if (msg.getType().startsWith("txt")) {
                    renderText(holder, msg.getMessage(), msg.isMine());
            } else {
                    renderImage(holder, msg.getMessage(), msg.isMine());
            }

          }

        catch (Exception e){
            e.getStackTrace();
        }

    }

    /**
     * A decoding failure, such as text that is not valid Base64, throws out to the catch in
     * onBindViewHolder before the view is made visible, so the row stays empty.
     */
    private void renderImage(ViewHolder holder, String message, boolean mine) {
        // Keeps what follows the first comma, so "data:image/png;base64,AAAA" becomes "AAAA"; with
        // no comma indexOf gives -1, the start index becomes 0, and the whole string is decoded.
        String imageDataBytes = message.substring(message.indexOf(",") + 1);
        byte[] decodedString = Base64.decode(imageDataBytes.getBytes(), Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, and the view is then shown
        // with only its bubble background.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        holder.imgMsg.setImageBitmap(decodedByte);

        RelativeLayout.LayoutParams params;
        if (mine) {
            holder.imgMsg.setBackgroundResource(R.drawable.cb_right);
            params = (RelativeLayout.LayoutParams) holder.imgMsg.getLayoutParams();
            // Passing 0 removes the opposite rule left by an earlier bind of this recycled view;
            // if both left and right were set, the bubble would stretch across the row.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.imgMsg.setLayoutParams(params);
            holder.imgMsg.setMaxWidth(240);
            holder.imgMsg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imgMsg.setAdjustViewBounds(true);


        } else {
            holder.imgMsg.setBackgroundResource(R.drawable.cb_left);
            params = (RelativeLayout.LayoutParams) holder.imgMsg.getLayoutParams();
            // Mirror of the branch above: clear the right rule, then pin the bubble to the left.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.imgMsg.setLayoutParams(params);
        }
        holder.imgMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same left and right placement as renderImage; the bubble is shown only after its
     * side and text are set.
     */
    private void renderText(ViewHolder viewHolder, String message, boolean isMine) {
        RelativeLayout.LayoutParams parms;
        if(isMine){
            viewHolder.textMsg.setBackgroundResource(R.drawable.cb_right);
            parms = (RelativeLayout.LayoutParams) viewHolder.textMsg.getLayoutParams();
            parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewHolder.textMsg.setLayoutParams(parms);

        }else {
            viewHolder.textMsg.setBackgroundResource(R.drawable.cb_left);
            parms = (RelativeLayout.LayoutParams) viewHolder.textMsg.getLayoutParams();
            parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            viewHolder.textMsg.setLayoutParams(parms);

        }
        viewHolder.textMsg.setText(message);
        viewHolder.textMsg.setVisibility(View.VISIBLE);
    }




    /**
     * The msg parameter hides the adapter field of the same name, so the click handler below
     * captures this row's UrlMessage and not what the field holds after a later bind.
     */
    private void renderUrl(ViewHolder viewHolder, final UrlMessage msg, boolean isMine) {
        RelativeLayout.LayoutParams parms;
        if(isMine){
            viewHolder.urlMsg.setBackgroundResource(R.drawable.cb_right);
            parms = (RelativeLayout.LayoutParams) viewHolder.urlMsg.getLayoutParams();
            parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewHolder.urlMsg.setLayoutParams(parms);

        }else {
            viewHolder.urlMsg.setBackgroundResource(R.drawable.cb_left);
            parms = (RelativeLayout.LayoutParams) viewHolder.urlMsg.getLayoutParams();
            parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            viewHolder.urlMsg.setLayoutParams(parms);

        }

        // A new task starts on every bind, even when a row is rebound to the same message, and
        // each task checks the tag before touching the view.
        LoadUrlMsgImage ldImg = new LoadUrlMsgImage(viewHolder);
        ldImg.execute(msg.getImage());


        viewHolder.url_title.setText(msg.getTitle());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.url_title.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER;
        viewHolder.url_title.setLayoutParams(lp);

        viewHolder.url_content.setText(msg.getContent());
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) viewHolder.url_content.getLayoutParams();
        lp1.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER;
        viewHolder.url_content.setLayoutParams(lp1);

        // The listener is replaced on each bind, so a recycled bubble never keeps the previous
        // row's link.
        viewHolder.urlMsg.setClickable(true);
        viewHolder.urlMsg.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputUrl = msg.getUrl();
                // Only text that Patterns.WEB_URL matches in full is opened through ACTION_VIEW;
                // anything else, including an empty string, is logged and the tap does nothing.
                if (Patterns.WEB_URL.matcher(inputUrl).matches()) {
                    Uri uri = Uri.parse(inputUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    v.getContext().startActivity(intent);
                }else{
                    Log.d("no url found :::", ":: error ::" );
                }

            }
        });
        viewHolder.urlMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list at call time; the size is not cached.
        return mMessages.size();
    }



    /**
     * Looks up a row's six views once, so binding never searches the layout again; all three
     * bubbles start hidden until a render method shows one.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout urlMsg;
        private ImageView url_img;
        private TextView url_title;
        private TextView url_content;
        private ImageView imgMsg;
        private TextView textMsg;


        public ViewHolder(View itemView) {
            super(itemView);

            urlMsg = (LinearLayout) itemView.findViewById(R.id.urlmsg);
            url_img = (ImageView)itemView.findViewById(R.id.url_img);
            url_title = (TextView)itemView.findViewById(R.id.url_title);
            url_content = (TextView)itemView.findViewById(R.id.url_content);

            imgMsg = (ImageView) itemView.findViewById(R.id.imgmsg);
            textMsg = (TextView) itemView.findViewById(R.id.txtmsg);
            imgMsg.setMaxWidth(240);

            urlMsg.setVisibility(View.GONE);
            imgMsg.setVisibility(View.GONE);
            textMsg.setVisibility(View.GONE);
        }

    };


    /**
     * Loads a link preview's picture off the main thread and applies it only if the row still
     * shows the message the load was started for.
     */
    private class LoadUrlMsgImage extends AsyncTask<String, Void, Bitmap> {

        private MessageAdapter.ViewHolder viewHolder;

        // the message that the row showed when the load began
        private Object boundTo;

        public LoadUrlMsgImage(MessageAdapter.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
            // Runs on the main thread during the bind, before the holder can be rebound, so the
            // captured tag belongs to this load.
            this.boundTo = viewHolder.url_img.getTag();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap;

            try {
                // args[0] is the preview's image address; if the content is not a stream, or the
                // address is bad or unreachable, the catch below supplies the fallback.
                InputStream in = (InputStream)new URL(args[0]).getContent();
                // A stream that is not an image gives a null bitmap, which clears the picture when
                // it is applied.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                // Any failure, including a null or malformed address, falls back to the blank
                // drawable, decoded through the adapter's context.
                bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
            }

            return bitmap;
        }


        protected void onPostExecute(Bitmap image) {
            // Compared by identity, so a rebind to an equal but different Message object still
            // counts as another message.
            if (viewHolder.url_img.getTag() != boundTo) {
                // the row shows another message now
                return;
            }
            // Layout changes happen only after the stale check, so a dropped result leaves the row
            // untouched.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.url_img.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            viewHolder.url_img.setBackgroundResource(R.drawable.blank);
            viewHolder.url_img.setLayoutParams(lp);
            viewHolder.url_img.setImageBitmap(image);
            viewHolder.url_img.setAdjustViewBounds(true);
            viewHolder.url_img.setMaxWidth(240);
            viewHolder.url_img.setVisibility(View.VISIBLE);
        }
    }



}
