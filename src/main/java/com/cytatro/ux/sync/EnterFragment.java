/*
 * Shows the sign-in options: three buttons and a sign-up text. Each one opens its flow from the
 * host activity and then finishes that host, so the chooser is not left on the back stack behind
 * the chosen flow. The two provider buttons go to SigninProviderActivity with the FB or GPLUS
 * choice, the third button goes to SigninActivity and the text goes to SignupActivity.
 */
package com.cytatro.ux.sync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytatro.R;
import androidx.fragment.app.Fragment;

public class EnterFragment extends Fragment {

    private Button fbButton;
    private Button gPlusButton;
    private Button signInButton;

    /**
     * The arguments are set to an empty bundle, and nothing reads from it.
     */
    public static EnterFragment newInstance() {
        final EnterFragment fragment = new EnterFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned root to the container itself.
        View root = inflater.inflate(R.layout.fragment_enter, container, false);
        fbButton = (Button) root.findViewById(R.id.btn1);
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SigninProviderActivity.startFb(getActivity());
                // Finishing the host means Back from the provider screen does not come back here;
                // each handler below follows the same start-then-finish order.
                getActivity().finish();
            }
        });
        gPlusButton = (Button) root.findViewById(R.id.btn2);
        gPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SigninProviderActivity.startGplus(getActivity());
                getActivity().finish();
            }
        });
        signInButton = (Button) root.findViewById(R.id.btn3);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SigninActivity.start(getActivity(), null);
                getActivity().finish();
            }
        });
        TextView signUpText = (TextView) root.findViewById(R.id.text1);
        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignupActivity.start(getActivity(), false);
                getActivity().finish();
            }
        });
        return root;
    }
}
