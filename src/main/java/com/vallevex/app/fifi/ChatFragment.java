/*
 * Runs one live chat session between the signed-in user and an operator over a Socket.IO
 * connection. The constructor builds the socket and three listeners, onCreate registers them and
 * connects, and onDestroy ends the session, removes them and opens the next screen. Incoming
 * events are posted to the UI thread and turned into Message entries appended to mMessages, the
 * list the RecyclerView adapter shows. The user's text and images are appended the same way and
 * then emitted. The status flag is set only by the operator acknowledgement, and it unlocks the
 * input, image sending and the feedback route on exit.
 */
package com.vallevex.app.fifi;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment {
    // Parameter arguments
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mMessagesView;
    /**
     * Shared by every append path. Each append is followed by notifyItemInserted for the last
     * index and a scroll, so the adapter and the list stay in step.
     */
    private List<Message> mMessages = new ArrayList<>();
    private EditText mInputMessageView;
    private TextView resultData;
    /**
     * Created in the constructor so the listeners below can refer to it, which gives each fragment
     * instance its own socket.
     */
    private Socket socket;
    String getPic;
    private String getemail;
    private String result;
    SessionManagement session;
    /**
     * Local part of the stored email, used to build the avatar address for the user's own
     * messages.
     */
    private String user_image_link;
    SmoothProgressBar data;
    /**
     * Set to true only when the operator acknowledgement arrives. sendImage reads it to allow
     * sending, and onDestroy reads it to pick the next screen.
     */
    Boolean status=false;
    String topicSelect;
    String messagecall;
    private TextView mesg;
    Button sendButton;
    public void sendTopic(String topicSelect){
        this.topicSelect=topicSelect;
    }

    private OnFragmentInteractionListener mListener;

    public ChatFragment()
    {
        try {
            // IO.socket only parses the address here; the connection starts in onCreate. A
            // malformed address fails at construction as an unchecked exception.
            socket = IO.socket("http://chat.example");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        // The listeners are built here, before onCreate passes them to socket.on, so none is null
        // when registered.
        onAcknowledge = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                // Events can arrive after the fragment is detached. With no activity there is no
                // UI thread to post to, so the event is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Operator  acknowledge",args[0].toString());

                        try {
                            // The first argument must be a Boolean; anything else throws
                            // ClassCastException, which ends the session below. A false value
                            // leaves the waiting view unchanged.
                            final Boolean isAuthenticated = (Boolean) args[0];
                            if (isAuthenticated){
                                status=true;
                                // Hides the progress bar and status text and reveals the input and
                                // send button hidden in onCreateView, so the user can type only
                                // after authentication.
                                data.setVisibility(View.GONE);
                                resultData.setVisibility(View.GONE);
                                mInputMessageView.setVisibility(View.VISIBLE);
                                sendButton.setVisibility(View.VISIBLE);
                                Log.d("Operator authenticate","Operator is authenticated");
                            }
                        } catch (Exception e) {
                            // Tells the server to end the session when the acknowledgement cannot
                            // be read.
                            socket.emit("livechat:user:end");
                            e.getStackTrace();
                            return;
                        }
                    }
                });
            }
        };
        handleFeedbackmessages=new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Getting Disconnected ","FIFI Chat Disconnected");
                        String s=args[0].toString();
                        try {
                            // Compares the argument's string form, so both a Boolean true and the
                            // string "true" show the dialog. Any other value does nothing.
                            if(s.equals("true")) {
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.dialog);
                                dialog.setTitle("Feedback");
                                Button rateButton = (Button) dialog.findViewById(R.id.rate);
                                rateButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Rating replaces the chat: FeedBackActivity starts with
                                        // CLEAR_TOP and the host activity finishes.
                                        Intent mIntent = new Intent(getActivity(), FeedBackActivity.class);
                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(mIntent);
                                        getActivity().finish();
                                    }
                                });
                                dialog.show();  }
                            }catch(Exception e){
                                e.getStackTrace();
                                return;
                        }
                    }
                });
            }
        };
        handleIncomingMessages = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Connected to the new  ","Connected through");
                        JSONObject data = (JSONObject) args[0];
                        System.out.println("data :::::::::::::::::::::::::::::" + data);
                        try {
                            // The type prefix picks the payload shape. "url" carries a nested
                            // object with url, image, title and content, "txt" carries plain text,
                            // and any other type is treated as an image whose data is the message
                            // string.
                            String type = data.getString("type");
                            if(type.startsWith("url")){
                                JSONObject url =data.getJSONObject("message");
                                UrlMessage m = new UrlMessage();
                                m.setUrl(url.getString("url"));
                                m.setImage(url.getString("image"));
                                m.setTitle(url.getString("title"));
                                m.setContent(url.getString("content"));
                                addOperatorMessage(m);
                            }else if(type.startsWith("txt")){
                                String text = data.getString("message");
                                addOperatorMessage(text, "txt");
                            }else{
                                String text = data.getString("message");
                                addOperatorMessage(text, "img");
                            }
                        } catch (JSONException e) {
                            // A payload missing a required key is rethrown unchecked from the
                            // UI-thread runnable.
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        };
    }
    private Emitter.Listener onAcknowledge;
    private Emitter.Listener handleFeedbackmessages;
    private Emitter.Listener handleIncomingMessages;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChatFragment.
     */
    public static ChatFragment newInstance(String param1, String param2) {
        // The two values travel in the arguments bundle, which the framework keeps when it
        // re-creates the fragment.
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Log.i("Socket connected ::","true");
        session = new SessionManagement(getActivity());
        // checkLogin runs before the user details are read, because those details assume a
        // signed-in user.
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        getPic = user.get(session.KEY_PIC);
        getemail = user.get(session.KEY_EMAIL);
        // Keeps the trimmed text before the first '@', so "user@host" gives "user". An email
        // without '@' is kept whole.
        user_image_link=getemail.split("@")[0].trim();
       // Listeners are registered before connect so that early events are not missed.
       socket.on("searchOpt:acknowledgement",onAcknowledge);
       socket.on("livechat:user:recievemessage", handleIncomingMessages);
       socket.on("livechat:feedback",handleFeedbackmessages);
       socket.connect();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_chat, container, false);
        data=(SmoothProgressBar) view.findViewById(R.id.data);
        mInputMessageView=(EditText)view.findViewById(R.id.message_input);
        resultData = (TextView)view.findViewById(R.id.result);
        sendButton=(Button)view.findViewById(R.id.send_button);
        // Hidden until the acknowledgement listener shows them. INVISIBLE keeps their layout
        // space.
        mInputMessageView.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAdapter=new MessageAdapter(mMessages);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter wraps mMessages itself, so a list addition plus a notify call is how new
        // rows appear. This replaces the adapter made in onAttach.
        mAdapter = new MessageAdapter(mMessages);
        mMessagesView = (RecyclerView) view.findViewById(R.id.messages);
        mMessagesView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessagesView.setAdapter(mAdapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }

        });
    }

    private void sendMessage() {
        // The trimmed text is shown locally first and then emitted. An empty trimmed input is
        // still added and emitted as an empty string.
        final String message = mInputMessageView.getText().toString().trim();
        mInputMessageView.setText("");
        Message m = new Message();
        m.setType("txt");
        m.setIsMine(true);
        m.setMessage(message);
        m.setUserImage("http://chat.example/images/user/" + user_image_link + ".png");
        mMessages.add(m);
        // Notifies only the new last position, so the adapter inserts one row instead of rebinding
        // the whole list.
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
        JSONObject sendText = new JSONObject();
        try {
            sendText.put("message", message);
            // The server receives {"message": text}. Images use the same event with an "image" key
            // instead.
            socket.emit("livechat:user:sendmessage", sendText);
        } catch (JSONException e) {
        }
    }

    public void sendImage(String path) {
        // Before the operator acknowledges, the image is neither encoded nor sent, and a centered
        // toast asks the user to wait.
        if (status) {
            JSONObject sendData = new JSONObject();
            try {
                final String encImg = encodeImage(path);
                // encodeImage returns null for a missing file or for one that does not decode as a
                // bitmap.
                if (encImg == null) {
                    Toast.makeText(getActivity(), "Image could not be sent !", Toast.LENGTH_LONG).show();
                    return;
                }
                sendData.put("image", encImg);
                // The local bubble holds the full data URI string, the same value sent to the
                // server.
                addImage(encImg);
                socket.emit("livechat:user:sendmessage", sendData);
            } catch (JSONException e) {
            }
        }else{
            Toast toast = Toast.makeText(getActivity(), "Please Wait Connecting to fifi !", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }
    }
    private void addOperatorMessage(String message, String type) {
        Message m1 = new Message();
        m1.setType(type);
        m1.setIsMine(false);
        m1.setMessage(message);
        mMessages.add(m1);
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }
    /**
     * Link previews store the whole UrlMessage and leave the text null. The type "url" tells the
     * adapter to read mUrl.
     */
    private void addOperatorMessage(UrlMessage urlMessage) {
        Message m1 = new Message();
        m1.setType("url");
        m1.setIsMine(false);
        m1.setmUrl(urlMessage);
        mMessages.add(m1);
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }
    /**
     * Adds an image sent by the user to the message list.
     */
    private void addImage(String raw){
        Message m=new Message();
        m.setType("img");
        m.setIsMine(true);
        m.setUserImage("http://chat.example/images/user/" + user_image_link + ".png");
        m.setMessage(raw);
        mMessages.add(m);
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }
    private void scrollToBottom() {
        // Items are only appended at the end, so the last index shows the newest message.
        mMessagesView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private String encodeImage(String path)
    {
        File imageFile = new File(path);
        FileInputStream fis= null;
        try {
            // A missing file is reported as null, which sendImage turns into a toast.
            fis = new FileInputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap bm = BitmapFactory.decodeStream(fis);
        try {
            // The stream is closed once decoding has read it. A close failure is only logged, and
            // the bitmap is still used.
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bm == null) {
            // not an image
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 30 out of 100 to keep the payload small, whatever the
        // source format.
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        byte[] b = baos.toByteArray();
        // The data URI prefix lets a receiver find the payload after the first comma, as
        // ChatHistoryAdapter does. Base64.DEFAULT inserts line breaks into the encoded text.
        return "data:image/jpeg;base64,"+Base64.encodeToString(b, Base64.DEFAULT);
    }
    private Bitmap decodeImage(String data)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(data);

        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* Ignored for PNGs */, blob);
        byte[] bitmapdata = blob.toByteArray();
        return BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);

    }
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // The end event is emitted before disconnect so it goes out on the open connection. The
        // listeners are then removed so no late event reaches this destroyed fragment.
        socket.emit("livechat:user:end");
        socket.disconnect();
        socket.off("searchOpt:acknowledgement", onAcknowledge);
        socket.off("livechat:user:recievemessage", handleIncomingMessages);
        socket.off("livechat:feedback", handleFeedbackmessages);
		// An authenticated session leads to the feedback popup, and one that never got an
		// acknowledgement returns to topic selection. Both branches finish the host activity.
		if(status){
			Intent mIntent=new Intent(getActivity(),FeedBackPopupActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			getActivity().finish();

		}else {
			Intent mIntent=new Intent(getActivity(),TopicSelectionActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			getActivity().finish();
		}
    }
}
