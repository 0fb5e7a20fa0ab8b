/*
 * Validates sign-up and login forms taken straight from EditText contents. Sign-up failures are
 * reported by overwriting the offending field's text, while login failures use setError.
 */
package com.alridex.veda.helper;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidation  {

    String name, email, phone, password, confirmPassword, app_id, user_token,device;

    /**
     * Checks run in order: name, email, password, then confirmation. Only the first failure is
     * reported, by replacing that field's text with a message, shown in red for name and email,
     * and then returning false. All inputs are copied into instance fields before checking.
     */
    public boolean signUpValidation(EditText name_et, EditText email_et, EditText mobile_et , EditText password_et, EditText confirmPassword_et, String app_id,String mdevice,String muser_token) {
        this.name = name_et.getText().toString();
        this.email = email_et.getText().toString();
        this.phone = mobile_et.getText().toString();
        this.password = password_et.getText().toString();
        this.confirmPassword = confirmPassword_et.getText().toString();
        this.app_id = app_id;
        this.device = mdevice;
        this.user_token = muser_token;

        if(name.equals("")) {
            name_et.setText("Enter Name");
            name_et.setTextColor(Color.parseColor("#FF0000"));
            return false;
        }
        else if(email.equals("") || !emailValidation(email)){
            email_et.setText("Enter valid email address");
            email_et.setTextColor(Color.parseColor("#FF0000"));
            return false;
        }
        else if (password.equals("")){
            password_et.setText("pasword cannot be empty");
            return false;
        }
        else if(!password.equals(confirmPassword)){
            confirmPassword_et.setText("password not matched!");
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns false only when the username is empty or all spaces. A non-empty password shorter than
     * 3 characters gets an error hint on its field, but the method still returns true.
     */
    public boolean loginValidation(EditText username_et, EditText pass_et) {

        String username, password;

        username= username_et.getText().toString();
        password = pass_et.getText().toString();

        if(username.trim().equals("")){
            username_et.setError("UserName cannot be empty !");
            return false;
        }
        else if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            pass_et.setError("Please enter valid password");
            return true;
        }

        return true;
    }

    public boolean emailValidation(String email) {

        String pattern = ("^[_A-Za-z0-9-]+"+"(\\.[_A-Za-z0-9-]+)*"+"@"+"[A-Za-z0-9]+"+"(\\.[A-Za-z0-9]+)*"+"(\\.[A-Za-z]{2,})$");

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(email);
        return m.matches();

    }

    /**
     * The only rule is a minimum length of 3 characters.
     */
    private boolean isPasswordValid(String password) {
        return password.length() >= 3;
    }
}
