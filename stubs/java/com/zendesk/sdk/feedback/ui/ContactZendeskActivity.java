// Stand-in for the Zendesk Support SDK (not served): a feedback form that posts requests to the helpdesk API.
package com.zendesk.sdk.feedback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/** The feedback form: the configuration's subject, a message box and Send, which posts the request. */
public class ContactZendeskActivity extends Activity {

    public static void startActivity(Context context, ZendeskFeedbackConfiguration configuration) {
        Intent intent = new Intent(context, ContactZendeskActivity.class)
                .putExtra("subject", configuration.getRequestSubject())
                .putExtra("info", configuration.getAdditionalInfo())
                .putStringArrayListExtra("tags", new ArrayList<>(configuration.getTags()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private EditText message;
    private Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("subject"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView subject = new TextView(this);
        subject.setText(getIntent().getStringExtra("subject"));
        message = new EditText(this);
        message.setMinLines(5);
        send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> send());
        layout.addView(subject);
        layout.addView(message);
        layout.addView(send);
        setContentView(layout);
    }

    private void send() {
        if (message.getText().toString().trim().isEmpty()) {
            message.setError("Type your message");
            return;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("body", message.getText() + "\n\n" + getIntent().getStringExtra("info"));
        JsonObject request = new JsonObject();
        request.addProperty("subject", getIntent().getStringExtra("subject"));
        request.add("comment", comment);
        request.add("tags", new Gson().toJsonTree(getIntent().getStringArrayListExtra("tags")).getAsJsonArray());
        JsonObject body = new JsonObject();
        body.add("request", request);
        send.setEnabled(false);
        Handler main = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> {
            boolean sent = post(body.toString());
            main.post(() -> {
                Toast.makeText(this, sent ? "Thank you for your feedback" : "Your feedback could not be sent", Toast.LENGTH_SHORT).show();
                if (sent) finish();
                else send.setEnabled(true);
            });
        });
    }

    private static boolean post(String json) {
        try {
            ZendeskConfig config = ZendeskConfig.INSTANCE;
            HttpURLConnection connection = (HttpURLConnection) new URL(config.getUrl() + "/api/v2/requests.json").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Client-Identifier", config.getOauthClientId());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            return status / 100 == 2;
        } catch (Exception e) {
            return false;
        }
    }
}
