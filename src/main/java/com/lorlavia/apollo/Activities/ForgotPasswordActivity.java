/*
 * Two-step password recovery screen. continueButtonClick sends the entered username and, for an
 * active account that has a question, shows that security question; proceedButtonClick then sends
 * the answer. When the reply's "status" is true, it opens SetPasswordActivity with the username,
 * answer, question and question id. The username, question and id captured in the first step live
 * in fields and are reused by the second, so the answer step relies on a successful question step.
 * Each request shows the shared progress bar and hides it when a reply or failure arrives.
 */
package com.lorlavia.apollo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    @BindView(R.id.forgotpassword_et_userName)
    EditText userName;
    @BindView(R.id.forgotpassword_et_Answer)
    EditText Answer;
    @BindView(R.id.tv_question)
    TextView securityQuestion;
    @BindView(R.id.btn_continue)
    Button Continue;
    @BindView(R.id.btn_next)
    Button Next;
    @BindView(R.id.layout_Username)
    LinearLayout Username;
    @BindView(R.id.layout_question)
    RelativeLayout Question;

    /**
     * user is set when Continue is pressed. Questions and QuestionID come from the question reply
     * and are sent back with the answer.
     */
    String user, Questions;
    int QuestionID;

    /**
     * Holds the last parsed reply of either request; each reply overwrites it.
     */
    JSONObject jobjresponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
    }


    public void continueButtonClick(View view) {
        // getAnswer sends this captured name, not whatever the field holds later.
        user = userName.getText().toString();

        if (user.isEmpty())
            userName.setError("Please enter Username");
        else {
            if (Global_Utils.isInternetAvailable(getApplicationContext())) {
                getQuestion();
            } else {
                Global_Utils.showErrorDialog(ForgotPasswordActivity.this, "Whoops!", "No internet connection found. Check your connection or try again");
            }
        }
    }

    private void getQuestion() {
        Global_Utils.showProgressBar(this);
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> data = new HashMap<>();
        data.put("UserName", user);
        ai.getQuestion(data).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // body().string() reads the body once; a read error lands in the
                        // IOException branch.
                        jobjresponse = new JSONObject(response.body().string());
                        // When IsActive is false, nothing is shown apart from the progress bar
                        // closing. A missing key throws JSONException, whose message is shown in a
                        // toast.
                        if (jobjresponse.getBoolean("IsActive")) {
                            Questions = jobjresponse.getString("Question");
                            // org.json's getString returns the text "null" for a JSON null, so
                            // that case counts as an unknown user name.
                            if (Questions.equals("null")) {
                                Toast.makeText(ForgotPasswordActivity.this, "Invalid UserName", Toast.LENGTH_SHORT).show();
                            } else {
                                securityQuestion.setText(Questions);
                                QuestionID = jobjresponse.getInt("QuestionID");
                                // Reveals the question and answer section and hides Continue, so
                                // that button cannot resend the username step.
                                Question.setVisibility(View.VISIBLE);
                                Continue.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        Toast.makeText(ForgotPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ForgotPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply to the question request is reported as a credentials
                    // problem.
                    Toast.makeText(ForgotPasswordActivity.this, "Please check your credentials", Toast.LENGTH_SHORT).show();
                }
                // The bar closes after every branch of the question reply, including the parse
                // errors caught above.
                Global_Utils.hideProgressBar(ForgotPasswordActivity.this);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Global_Utils.hideProgressBar(ForgotPasswordActivity.this);
                Toast.makeText(ForgotPasswordActivity.this, "Something went wrong try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void proceedButtonClick(View view) {
        // An empty answer only flags the field; no request is sent.
        if (Answer.getText().toString().isEmpty())
            Answer.setError("Please enter Answer");
        else {
            if (Global_Utils.isInternetAvailable(getApplicationContext())) {
                getAnswer();
            } else {
                Global_Utils.showErrorDialog(ForgotPasswordActivity.this, "Whoops!", "No internet connection found. Check your connection or try again");
            }
        }
    }

    private void getAnswer() {
        Global_Utils.showProgressBar(this);
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> data = new HashMap<>();
        data.put("UserName", user);
        // The id travels as text here but as an int extra to SetPasswordActivity.
        data.put("QuestionId", String.valueOf(QuestionID));
        data.put("Answer", Answer.getText().toString());
        data.put("Question", Questions);

        ai.getAnswer(data).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // error responses carry no body
                if (response.isSuccessful()) {
                    try {
                        jobjresponse = new JSONObject(response.body().string());
                        // Only a true status moves on. This activity is not finished, so it stays
                        // on the back stack behind SetPasswordActivity.
                        if (jobjresponse.getBoolean("status")) {
                            Intent intent = new Intent(ForgotPasswordActivity.this, SetPasswordActivity.class);
                            intent.putExtra("username_Key", user);
                            intent.putExtra("answer_Key", Answer.getText().toString());
                            intent.putExtra("Question_Key", Questions);
                            intent.putExtra("QuestionId_Key", QuestionID);
                            startActivity(intent);
                        } else
                            Toast.makeText(getApplicationContext(), "wrong answer", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ForgotPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ForgotPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Only non-2xx responses show this message. JSON or IO errors inside a 2xx
                // response show their own text above.
                if (!response.isSuccessful()) {
                    Toast.makeText(ForgotPasswordActivity.this, "Login Failed, Please check your credentials", Toast.LENGTH_SHORT).show();
                }
                // Hidden on every response branch, after any toast.
                Global_Utils.hideProgressBar(ForgotPasswordActivity.this);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Global_Utils.hideProgressBar(ForgotPasswordActivity.this);
                // Network failures show the Throwable's own message rather than a fixed text.
                Toast.makeText(ForgotPasswordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
