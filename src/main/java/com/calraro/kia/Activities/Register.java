/*
 * Collects a user's registration details, prefilled from a RegisterModel passed in the launching
 * intent, then validates them and posts them to the loginRegister endpoint through Retrofit.
 * setPrefilled reads the intent's token type, and that type decides three things: whether the
 * password field is shown, whether it is checked, and whether its text is sent as the token. For
 * any other type, the token comes from the passed-in model. A tap on register runs validate, then
 * one of the two callLoginApi overloads, and each one stores the returned id and opens Home on
 * success. Only the overload that takes a login flag retries, and only once, guarded by
 * doContinue.
 */
package com.calraro.kia.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Models.LoginRegisterModel;
import com.calraro.kia.Models.RegisterModel;
import com.calraro.kia.R;
import com.calraro.kia.Retrofit.APIClient;
import com.calraro.kia.Retrofit.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in init. getData sends the trimmed text, while validate checks the untrimmed text, so
     * a field of only spaces passes validation but is sent empty.
     */
    private EditText fullname, city, mobile, email, password;
    private ImageView bt_register;
    private RelativeLayout passwordLayout;
    /**
     * Prefill data from the intent's "value" extra; getData also takes its token for every token
     * type that does not use a password.
     */
    public RegisterModel model;
    /**
     * Read from the intent's "tokenType" extra and compared without regard to case in
     * setPrefilled, onClick, getData and validate.
     */
    private String tokenType;
    /**
     * Allows exactly one retry in callLoginApi(String) per tap on register before the user sees an
     * error.
     */
    private boolean doContinue = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // init has to run after setContentView, because it looks up every view in that layout.
        init();
    }

    void init() {

        bt_register = findViewById(R.id.bt_register);
        fullname = findViewById(R.id.et_fullname);
        city = findViewById(R.id.et_city);
        mobile = findViewById(R.id.et_mobile);
        email = findViewById(R.id.et_email);
        password = findViewById(R.id.et_password);
        passwordLayout = findViewById(R.id.rl4);

        // Prefill runs only after all views are bound, because it writes into the fields and may
        // reveal the password layout.
        setPrefilled();

        bt_register.setOnClickListener(this);
    }

    void setPrefilled() {

        Bundle bundle;

        Intent intent = getIntent();

        if (intent == null)
            return;

        bundle = intent.getExtras();

        if (bundle != null) {
            // A missing key gives "", which is treated as a non-"calraro" type.
            tokenType = bundle.getString("tokenType", "");
            model = (RegisterModel) bundle.getSerializable("value");
        }

        // Only "calraro" accounts use a password, so the field stays hidden for the other types.
        if (tokenType.equalsIgnoreCase("calraro")) {
            passwordLayout.setVisibility(View.VISIBLE);
        }

        // A field is filled only when its value is non-null, so an absent value leaves that field
        // as the layout inflated it.
        if (model != null) {
            if (model.getFullName() != null)
                fullname.setText(model.getFullName());
            if (model.getEmail() != null)
                email.setText(model.getEmail());
            if (model.getCity() != null)
                city.setText(model.getCity());
            if (model.getMobileNo() != null)
                mobile.setText(model.getMobileNo());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_register:

                if (validate()) {

                    // A "calraro" account registers with its own password. Other types log in with
                    // login "0" and may retry with "1".
                    if (tokenType.equalsIgnoreCase("calraro"))
                        callLoginApi();
                    else {
                        // Reset on every tap, so each new attempt gets its own single retry even
                        // if an earlier attempt used it up.
                        doContinue = true;
                        callLoginApi("0");
                    }
                }
                break;

        }
    }

    public LoginRegisterModel getData(String login) {

        LoginRegisterModel model = new LoginRegisterModel();
        model.setId("0");
        model.setEmail(email.getText().toString().trim());
        model.setFirstname(fullname.getText().toString().trim());
        model.setLastname("");


        // A "calraro" account sends the typed password as its token. Other types reuse the token
        // carried in the intent's model.
        if (tokenType.equalsIgnoreCase("calraro"))
            model.setToken(password.getText().toString().trim());
        else
            model.setToken(this.model.getToken());

        model.setTokentype(tokenType);
        model.setLogin(login);
        model.setUsername(mobile.getText().toString().trim());
        model.setCity(city.getText().toString().trim());
        model.setNotificationkey(FirebaseInstanceId.getInstance().getToken());

        return model;
    }

    public void callLoginApi(String login) {
        // The dialog is shown before the call is queued, and every callback path dismisses it
        // before doing anything else.
        AppModel.getInstance().setProgressDialog(this, "Logging...");
        APIClient.getClient(this).create(APIInterface.class).loginRegister(getData(login)).enqueue(new Callback<LoginRegisterModel>() {
            @Override
            public void onResponse(Call<LoginRegisterModel> call, Response<LoginRegisterModel> response) {
                AppModel.getInstance().dismissProgressDialog();
                if (response.isSuccessful()) {
                    // The response body's id is stored under "token". commit writes it
                    // synchronously, so it is saved before Home starts.
                    getSharedPreferences("KIA_DEFAULT_PREFS", MODE_PRIVATE).edit().putString("token", response.body().getId()).commit();
                    Intent intent = new Intent(Register.this, Home.class);
                    startActivity(intent);
                    // finish takes Register off the back stack, so pressing back from Home does
                    // not return here.
                    finish();
                } else if(doContinue){
                    // first failure retries once with the login flag set
                    callLoginApi("1");
                    doContinue=false;
                }
                else {
                    // Reached on a non-successful response once doContinue is false, that is after
                    // the retry with "1" has also failed.
                    Toast.makeText(Register.this, "Unable to Login, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterModel> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                // A network or conversion failure shows the message at once; only a non-successful
                // HTTP response leads to the retry.
                Toast.makeText(Register.this, "Unable to Login, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used for the password token type; it always sends login "0" and never retries.
     */
    public void callLoginApi() {
        AppModel.getInstance().setProgressDialog(this, "Signing up...");
        APIClient.getClient(this).create(APIInterface.class).loginRegister(getData("0")).enqueue(new Callback<LoginRegisterModel>() {
            @Override
            public void onResponse(Call<LoginRegisterModel> call, Response<LoginRegisterModel> response) {
                AppModel.getInstance().dismissProgressDialog();
                if (response.isSuccessful()) {
                    getSharedPreferences("KIA_DEFAULT_PREFS", MODE_PRIVATE).edit().putString("token", response.body().getId()).commit();
                    Intent intent = new Intent(Register.this, Home.class);
                    startActivity(intent);
                    finish();
                } else if(response.code()==406){
                    AppModel.getInstance().ShowAlirtDialogMsg("The account information you entered is already registered, please try Signing In.",Register.this);
                }
                else {
                    Toast.makeText(Register.this, "Unable to Register, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterModel> call, Throwable t) {
                AppModel.getInstance().dismissProgressDialog();
                Toast.makeText(Register.this, "Unable to Register, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every field is checked rather than stopping at the first error, so each invalid field shows
     * its error and each valid one has its old error cleared. The method returns true only when
     * errorCount is zero. For example, an empty name plus a 10-character mobile number gives a
     * count of 2 and a result of false.
     */
    public boolean validate() {

        int errorCount = 0;
        boolean bool = false;

        if (fullname.getText().toString().isEmpty()) {
            fullname.setError("Field can't be empty.");
            errorCount++;
        } else
            fullname.setError(null);

        if (mobile.getText().toString().isEmpty()) {
            mobile.setError("Field can't be empty.");
            errorCount++;
        } else if(mobile.getText().toString().length()<11){
            mobile.setError("Please provide valid phone number.");
            errorCount++;
        } else
            mobile.setError(null);

        if (email.getText().toString().isEmpty()) {
            email.setError("Field can't be empty.");
            errorCount++;
        } else if (!AppModel.getInstance().validateEmail(email.getText().toString())) {
            email.setError("Please provide valid Email Address.");
            errorCount++;
        } else
            email.setError(null);

        // A password is required only for "calraro" accounts.
        if (tokenType.equalsIgnoreCase("calraro")) {
            if (password.getText().toString().isEmpty()) {
                password.setError("Field can't be empty.");
                errorCount++;
            } else
                password.setError(null);
        } else
            password.setError(null);

        if (city.getText().toString().isEmpty()) {
            city.setError("Field can't be empty.");
            errorCount++;
        } else
            city.setError(null);

        if (errorCount == 0)
            bool = true;

        return bool;

    }
}
