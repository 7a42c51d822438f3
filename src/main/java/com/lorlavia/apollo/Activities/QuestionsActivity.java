/*
 * Lets the user send a question about a guideline, addressed to one of three recipient groups, to
 * the server. When the screen is created, it reads the guideline ID and a type string from the
 * launching Intent and wires up the radio group. Choosing a radio button stores that button's
 * label as the title and a recipient address read from shared preferences. The send button checks
 * that the subject and message are not empty. It then posts the question with the stored token and
 * closes the screen once it has parsed a successful reply.
 */
package com.lorlavia.apollo.Activities;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionsActivity extends AppCompatActivity {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.et_subject)
    TextInputEditText Subject;

    @BindView(R.id.et_message)
    TextInputEditText Message;

    /**
     * Title and To are only ever set by the radio listener, so they hold the label and address of
     * whichever button was checked last.
     */
    String Title, To, type;
    int GuidelineID;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        ButterKnife.bind(this);
        // Defaults to 0 when the launching Intent carries no GuidelineID extra, and 0 is then sent
        // as the ID.
        GuidelineID = getIntent().getIntExtra("GuidelineID",0);
        type = getIntent().getStringExtra("type");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(selectedId);

                // The label shown on the checked button becomes the Title field of the request, so
                // changing the button text changes what the server receives.
                Title = radioButton.getText().toString();
                if (selectedId == R.id.rb_find_a_guideline) {
                    // Each branch reads a different preference key, and an unset key yields an
                    // empty address. An ID outside the three branches leaves To at its previous
                    // value.
                    To = Global_Utils.GetValueFromSharedPreferences(QuestionsActivity.this, "Admin", "");
                } else if (selectedId == R.id.rb_need_a_guideline) {
                    To = Global_Utils.GetValueFromSharedPreferences(QuestionsActivity.this, "Support", "");
                } else if (selectedId == R.id.rb_clinical_question) {
                    To = Global_Utils.GetValueFromSharedPreferences(QuestionsActivity.this, "Clinical", "");
                }
            }
        });
        // This runs after the listener is attached, so the listener fires here and fills Title and
        // To before the user taps anything. Moving this line above the setOnCheckedChangeListener
        // call would leave both null until the user picked a button.
        radioGroup.check(R.id.rb_find_a_guideline);

        // The comparison needs the whole string to match, ignoring case only. A type such as
        // "Unsuccessful Search - abc" does not match, so the subject stays blank.
        if (type.equalsIgnoreCase("Unsuccessful Search - ")) {
            Subject.setText(type);
        }
    }

    public void sendMessage_Click(View view) {
        // The text is not trimmed, so a subject made only of spaces passes this check. Only the
        // first empty field gets an error, and nothing is sent until both fields are filled.
        if (Subject.getText().toString().isEmpty()){
            Subject.setError("Please enter subject");
        }
        else if (Message.getText().toString().isEmpty()){
            Message.setError("Please enter message");
        }
        else {
            sendMessage();
        }
    }

    private void sendMessage() {
        Global_Utils.showProgressBar(this);
        HashMap<String, String> hashMap = new HashMap<>();
        // The int becomes its decimal text, so 42 is sent as "42".
        hashMap.put("GuidelineID", GuidelineID + "");
        hashMap.put("Title", Title);
        hashMap.put("toMails", To);
        hashMap.put("Subject", Subject.getText().toString());
        hashMap.put("Message", Message.getText().toString());
        hashMap.put("Guidelinequestions", "true");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The header joins the stored token type and access token with one space. For example,
        // "Bearer" and "abc" give "Bearer abc", and if both are unset the header is a single
        // space.
        Call<ResponseBody> call = apiInterface.submitQuestion(Global_Utils.GetValueFromSharedPreferences(QuestionsActivity.this, "token_type", "") + " " + Global_Utils.GetValueFromSharedPreferences(QuestionsActivity.this, "access_token", ""), hashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body, which can be read only once. A reply that
                        // is not JSON goes to the JSONException branch, which shows the parser's
                        // message and keeps the screen open.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The errorMsg text is shown even on success. If that key is missing, a
                        // JSONException is thrown before finish, so the screen stays open.
                        Toast.makeText(QuestionsActivity.this, jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();

                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(QuestionsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(QuestionsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(QuestionsActivity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
                // Neither catch block returns, so the progress bar is hidden here on every
                // response path, including after a parse error.
                Global_Utils.hideProgressBar(QuestionsActivity.this);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the progress bar, so the screen stays open with the
                // user's input intact.
                Global_Utils.hideProgressBar(QuestionsActivity.this);
            }
        });
    }

}
