/*
 * Sets a new password for a user after a security-question check. The user name, question,
 * question ID and answer come from the launching Intent, and the new password and its confirmation
 * come from two fields. The button handler checks that both fields are filled and that a
 * connection exists before calling setPassword. setPassword posts the values and shows the
 * server's errorMsg from either a success or an error body.
 */
package com.lorlavia.apollo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.R;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPasswordActivity extends AppCompatActivity {
    @BindView(R.id.edt_newpassword)
    EditText newpassword;
    @BindView(R.id.et_confirmpassword)
    EditText confirmpassword;
    /**
     * Holds the most recently parsed reply, whether it came from a success or an error status.
     */
    JSONObject jobjresponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
    }

    public void setPasswordClick(View view) {


        // Only emptiness is checked here. The two values are sent exactly as typed, and the
        // server's reply decides the outcome.
        if (newpassword.getText().toString().isEmpty())
            newpassword.setError("Please enter password");

        else if (confirmpassword.getText().toString().isEmpty())
            confirmpassword.setError("Please enter password");

        else {
            if (Global_Utils.isInternetAvailable(getApplicationContext())) {
                setPassword();
            } else {
                Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
            }
        }
    }

    //set password api call
    private void setPassword() {
        Global_Utils.showProgressBar(this);
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

        Intent intent = getIntent();
        // A missing extra gives 0, which is sent as "0".
        int QuestionId = intent.getIntExtra("QuestionId_Key", 0);

        HashMap<String, String> user = new HashMap<>();
        // Each string extra is read by its key, and a missing one puts null into the map under
        // that field name.
        user.put("UserName", intent.getStringExtra("username_Key"));
        user.put("Question", intent.getStringExtra("Question_Key"));
        user.put("Answer", intent.getStringExtra("answer_Key"));
        user.put("QuestionID",String.valueOf(QuestionId));
        user.put("NewPassword", newpassword.getText().toString());
        user.put("CPassword", confirmpassword.getText().toString() );


        // The call carries no authorization token.
        Call<ResponseBody> callPassword = ai.setPassword(user);

        callPassword.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An error status carries its reply in errorBody; one without these keys is caught below.
                    jobjresponse = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                    // A reply without an integer ErrorCode throws JSONException, so the catch
                    // shows the generic message instead of errorMsg.
                    int ErrorCode =  jobjresponse.getInt("ErrorCode");
                    // Both branches show errorMsg and leave the screen open. They differ only in
                    // the context used for the toast.
                    if(ErrorCode == 0) {
                        Toast.makeText(getApplicationContext(), jobjresponse.getString("errorMsg"), Toast.LENGTH_SHORT).show();

                    }
                    else {
                        Toast.makeText(SetPasswordActivity.this, jobjresponse.getString("errorMsg"), Toast.LENGTH_SHORT).show();

                    }
                    // The progress bar is hidden separately in the try and in each catch, so every
                    // path of onResponse hides it once.
                    Global_Utils.hideProgressBar(SetPasswordActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Global_Utils.hideProgressBar(SetPasswordActivity.this);
                    Toast.makeText(SetPasswordActivity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Global_Utils.hideProgressBar(SetPasswordActivity.this);
                    Toast.makeText(SetPasswordActivity.this, "Something went wrong, Try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Global_Utils.hideProgressBar(SetPasswordActivity.this);
                // A network failure shows the exception's own message rather than the generic
                // text.
                Toast.makeText(SetPasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
