/*
 * Login screen fragment that collects a phone number and a terms-agreement tick, then hands the
 * number to its host activity. onCreateView inflates the layout, binds the views and wires the
 * listeners. The sign-in button checks the box first, then runs checkMobileNumber, and only then
 * calls signIn on the activity, which must be a LoginActivity for the cast to hold. Several views
 * toggle the same checkbox, and the country-code field moves focus to the phone field.
 */
package com.velritor.bitwallet.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.SignInButton;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.LoginActivity;

public class LoginFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private static final String TAG = "com.velritor.bitwallet.fragment.LoginFragment";

    private TextInputEditText mPhone_number;
    private EditText mSpnCountryCode;
    private CheckBox mChkTermsAgreement;
    private ConstraintLayout mConLayTermsAgreement;
    private TextView mTxtTermsCondition;
    private SignInButton mBtnSignIn;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        // Values go through setArguments rather than a constructor because the framework recreates
        // fragments with the empty constructor and restores the arguments Bundle.
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created directly instead of through
        // newInstance; the fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        mPhone_number = rootView.findViewById(R.id.uPhone_number);
        mSpnCountryCode = rootView.findViewById(R.id.uSpnCountryCode);
        mChkTermsAgreement = rootView.findViewById(R.id.uChkTermsAgreement);
        mConLayTermsAgreement = rootView.findViewById(R.id.uConLayTermsAgreement);
        mTxtTermsCondition = rootView.findViewById(R.id.uTxtTermsCondition);
        mBtnSignIn = rootView.findViewById(R.id.uBtnSignIn);

        // Inverts whatever checked state the layout declared, so the box starts opposite to its
        // XML default.
        mChkTermsAgreement.setChecked(!mChkTermsAgreement.isChecked());
        mBtnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unticked box only shows a centred long toast and returns. The number is not
                // validated until the box is ticked, so no field error appears in that case.
                if(!mChkTermsAgreement.isChecked()){
                    Toast toast = Toast.makeText(getActivity(),
                            getResources().getString(R.string.accept_terms_agreement),
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else if(checkMobileNumber()){
                    ((LoginActivity) getActivity()).signIn(mPhone_number.getText().toString());
                }
            }
        });
        mConLayTermsAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChkTermsAgreement.setChecked(!mChkTermsAgreement.isChecked());
            }
        });
        // Returning true consumes every touch, so the view's own click handling is never reached
        // from touch input. The toggle runs once per tap, when the finger lifts.
        mConLayTermsAgreement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mChkTermsAgreement.setChecked(!mChkTermsAgreement.isChecked());
                }
                return true;
            }
        });
        // Tapping the terms text flips the same checkbox that the agreement row flips.
        mTxtTermsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChkTermsAgreement.setChecked(!mChkTermsAgreement.isChecked());
            }
        });
        mSpnCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFocusOnPhoneNumber();
            }
        });
        // Consumes every touch event, not just the lift, so the click listener above never fires
        // from touch. Focus moves to the phone field on down, move and up alike.
        mSpnCountryCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setFocusOnPhoneNumber();
                return true;
            }
        });
        return rootView;
    }

    /**
     * Accepts exactly ten characters of any kind, going by the field's text length. An empty field
     * gets the blank error and "98765" (length 5) gets the invalid one; both errors show on the
     * field and return false.
     */
    private boolean checkMobileNumber() {
        if (mPhone_number.length() == 10) {
            return true;
        } else if (mPhone_number.length() == 0) {
            mPhone_number.setError("Phone number cannot be blank!");
            return false;
        } else {
            mPhone_number.setError("Invalid phone number!");
            return false;
        }
    }

    private void setFocusOnPhoneNumber() {
        // Makes the field focusable in touch mode before calling requestFocus, because
        // requestFocus returns false for a view that cannot take focus in the current mode.
        mPhone_number.setCursorVisible(true);
        mPhone_number.setFocusableInTouchMode(true);
        mPhone_number.setFocusable(true);
        mPhone_number.requestFocus();
    }

}
