/*
 * Checks the two sign-in fields and connectivity, then sends one asynchronous request through the
 * shared API client with the device's time zone. A progress bar is shown before the call, and each
 * callback path hides it first. The success path writes four token fields and a login flag to
 * shared preferences, then replaces this screen. The error path parses the error body instead.
 * userName and password are bound in onCreate, and the click handlers depend on that binding.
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
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign in with user name and password. A granted token is saved to preferences and MainActivity
 * opens; a refusal shows the server's reason and the screen stays.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.login_et_userName)
    EditText userName;
    @BindView(R.id.login_et_password)
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView, because the bound EditTexts are read by every click
        // handler below.
        ButterKnife.bind(this);
    }

    /**
     * The user name is checked first, so with both fields empty only it gets an error. A request
     * goes out only when both fields are non-empty and a connection is found.
     */
    public void loginButtonClick(View view) {
        if (userName.getText().toString().isEmpty())
            userName.setError("Please enter Username");
        else if (password.getText().toString().isEmpty())
            password.setError("Please enter password");
        else {
            if (Global_Utils.isInternetAvailable(getApplicationContext())) {
                attemptLogin();
            } else {
                Global_Utils.showErrorDialog(this, "Whoops!", "No internet connection found. Check your connection or try again");
            }
        }
    }

    public void forgotPasswordClick(View view) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    private void attemptLogin() {
        Global_Utils.showProgressBar(this);
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        // The literal "password" comes first, then the password text, the user name and the
        // device's time-zone ID (such as "Europe/London").
        ai.attemptLogin("password", password.getText().toString(), userName.getText().toString(), TimeZone.getDefault().getID())
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        // Hidden before any parsing, so the bar goes away whichever branch or
                        // exception follows.
                        Global_Utils.hideProgressBar(LoginActivity.this);
                        try {
                            if (response.isSuccessful()) {
                                // The Gson body's string form is parsed again with org.json. A
                                // missing key makes getString throw JSONException, which is caught
                                // below. Any preferences saved before that key stay saved.
                                JSONObject token = new JSONObject(response.body().toString());
                                Global_Utils.SaveValueInSharedPreferences(LoginActivity.this, "token_type", token.getString("token_type"));
                                Global_Utils.SaveValueInSharedPreferences(LoginActivity.this, "access_token", token.getString("access_token"));
                                Global_Utils.SaveValueInSharedPreferences(LoginActivity.this, "userEmail", token.getString("userEmail"));
                                Global_Utils.SaveValueInSharedPreferences(LoginActivity.this, "displayName", token.getString("displayName"));
                                // The flag is stored as the string "true", not as a boolean.
                                Global_Utils.SaveValueInSharedPreferences(LoginActivity.this, "isLogin", "true");
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                // Finishing removes this screen, so Back from MainActivity does
                                // not return here.
                                LoginActivity.this.finish();
                            } else {
                                // A refused sign-in carries its reason in error_description.
                                JSONObject error = new JSONObject(response.errorBody().string());
                                Toast.makeText(LoginActivity.this, error.getString("error_description"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // Reached when a body is not JSON, lacks an expected key, or the error
                            // body cannot be read.
                            Toast.makeText(LoginActivity.this, "Login Failed, Please check your credentials", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        Global_Utils.hideProgressBar(LoginActivity.this);
                        // Called when no HTTP response exists, such as a network or conversion
                        // error. The throwable's message is shown as-is.
                        Global_Utils.showErrorDialog(LoginActivity.this, "Whoops!", t.getMessage());
                    }
                });
    }
}
