package com.belmelio.xspxh.module.me;

/**
 * Edits the signature (information) through changeinfo with parameter code "1", as
 * MeNicknameUpActivity edits the nickname.
 */
public class MeInformationUpActivity extends MeNicknameUpActivity {
    @Override
    protected String title() {
        return "个性签名";
    }

    @Override
    protected String hint() {
        return "请输入个性签名";
    }

    @Override
    protected String current() {
        return userHelper.getUserInformation();
    }

    @Override
    protected String code() {
        return "1";
    }

    @Override
    protected void store(String value) {
        userHelper.putUserInformation(value);
    }
}
