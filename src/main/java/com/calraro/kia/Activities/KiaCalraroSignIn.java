/*
 * Signs a user in by validating the email and password fields, then posting a LoginRegisterModel
 * marked as a login with token type "CALRARO". The password travels in the token field, alongside
 * the Firebase instance token. On success the returned id is stored as "token" in private shared
 * preferences and Home opens in place of this screen. A 401 shows a dialog suggesting sign-up,
 * while other errors and network failures show a toast; the sign-up button opens Register instead.
 */
package com.calraro.kia.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.LoginRegisterModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KiaCalraroSignIn extends AppCompatActivity implements View.OnClickListener {
    Button bt_sign_in, bt_sign_up;
    EditText et_email, et_pass;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kia_connect_sign_in);


        bt_sign_in = findViewById(R.id.bt_sign_in);
        bt_sign_up = findViewById(R.id.bt_sign_up);

        bt_sign_in.setOnClickListener(this);
        bt_sign_up.setOnClickListener(this);


        et_email = findViewById(R.id.et_email);
        et_pass = findViewById(R.id.et_pass);

    }

    @Override
    public void onClick(View view) {
        // Only the two buttons are registered with this listener, so other ids fall through
        // unhandled.
        switch (view.getId()) {
            case R.id.bt_sign_in:
                // No request is sent unless both fields pass validate(); failed fields show their
                // error markers instead.
                if (validate()) {
                    SignIn();
                }
                break;
            case R.id.bt_sign_up:
                // Register receives the same "CALRARO" token type that sign-in sends.
                startActivity(new Intent(this,Register.class).putExtra("tokenType","CALRARO"));
                break;


        }
    }

    private void SignIn() {
        // The progress dialog opens before the request and is dismissed first in both callbacks,
        // so it never stays up after a reply.
        AppModel.getInstance().setProgressDialog(this, "Signing In...");
        APIInterface apiInterface = APIClient.getClient(KiaCalraroSignIn.this).create(APIInterface.class);

        Callback<LoginRegisterModel> loginModelCallback = new Callback<LoginRegisterModel>() {

            @Override
            public void onResponse(Call<LoginRegisterModel> call, Response<LoginRegisterModel> response) {
                AppModel.getInstance().dismissProgressDialog();
                if (response.isSuccessful()) {
                    SharedPreferences sharedPreferences = getSharedPreferences("KIA_DEFAULT_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // commit() writes synchronously, so the token is on disk before Home starts.
                    editor.putString("token", response.body().getId()).commit();

                    Intent intent = new Intent(KiaCalraroSignIn.this, Home.class);
                    startActivity(intent);
                    // Finishing removes sign-in from the back stack, so Back from Home does not
                    // return here.
                    finish();
                } else {
                    // 401 is treated as an unknown account; every other failing status gets the
                    // generic retry toast.
                    if (response.code() == 401) {
                        AppModel.getInstance().ShowAlirtDialogMsg("The account information you entered is not registered, please try Signing Up.", KiaCalraroSignIn.this);
                    } else {
                        Toast.makeText(KiaCalraroSignIn.this, "Unable to Login, please try again later.", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginRegisterModel> call, Throwable t) {
                // A network failure closes the dialog and shows the same toast.
                AppModel.getInstance().dismissProgressDialog();
                Toast.makeText(KiaCalraroSignIn.this, "Unable to Login, please try again later.", Toast.LENGTH_SHORT).show();
            }
        };

        apiInterface.loginRegister(getData()).enqueue(loginModelCallback);
    }

    /**
     * Builds the request body; id "0" and login "1" go with empty name, username and city fields.
     */
    public LoginRegisterModel getData() {

        LoginRegisterModel loginModel = new LoginRegisterModel();
        loginModel.setId("0");
        loginModel.setEmail(et_email.getText().toString().trim());
        loginModel.setFirstname("");
        loginModel.setLastname("");
        // The password is sent trimmed, so "secret " typed with a trailing space is sent as
        // "secret".
        loginModel.setToken(et_pass.getText().toString().trim());
        loginModel.setTokentype("CALRARO");
        loginModel.setLogin("1");
        loginModel.setUsername("");
        loginModel.setCity("");
        // FirebaseInstanceId.getToken() can return null if no token has been generated yet, in
        // which case the key goes out as null.
        loginModel.setNotificationkey(FirebaseInstanceId.getInstance().getToken());

        return loginModel;
    }


    /**
     * Checks both fields before returning so every error shows at once; e.g. empty email and empty
     * password give counter 2 and false. Emptiness is tested on untrimmed text, so a blank of
     * spaces passes that check and is judged by validateEmail.
     */
    public boolean validate() {
        int counter = 0;
        if (et_email.getText().toString().isEmpty()) {
            et_email.setError("Field can't be empty.");
            counter++;
        } else if (!AppModel.getInstance().validateEmail(et_email.getText().toString())) {
            et_email.setError("Please provide valid Email Address.");
            counter++;
        } else
            et_email.setError(null);


        // Any non-empty password is accepted here; no length or format rule applies.
        if (et_pass.getText().toString().isEmpty()) {
            et_pass.setError("Field can't be empty.");
            counter++;
        } else
            et_pass.setError(null);


        if (counter == 0)
            return true;
        else
            return false;
    }


}
