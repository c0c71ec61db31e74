/*
 * Second profile pager page, showing the name, occupation, join date and HTML bio of the User
 * passed in the arguments. onCreateView binds the views, and onActivityCreated reads the User and
 * fills them.
 */
package com.cylabex.acts.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.User;

public class UserDetailsFragment extends Fragment {

    private User user;
    private TextView nameView;
    private TextView occupationView;
    private TextView memberSinceView;
    private WebView bioView;





    public UserDetailsFragment() {
        // Required empty public constructor
    }


    public static UserDetailsFragment newInstance(User user) {
        Bundle args = new Bundle();
        // Stores the whole User under "member_id", the key that onActivityCreated reads back.
        args.putParcelable("member_id", user);
        UserDetailsFragment fragment = new UserDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            user = getArguments().getParcelable("member_id");
        }

        // The bio is inserted unescaped inside a padded div, so the WebView renders its markup: a
        // bio of "<b>Hi</b>" shows a bold "Hi".
        String htmlData = "<div style='padding:20px ; overflow-x: visible;'>"+user.getBio()+"</div>";
        nameView.setText(user.getName());
        occupationView.setText(user.getOccupation());
        // The join date is shown exactly as getDateJoined returns it, after the label.
        memberSinceView.setText("Member since: "+user.getDateJoined());
        bioView.loadData(htmlData,"text/html","base-64");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fr_details2, container, false);
        nameView= contentView.findViewById(R.id.tv_user_name);
        occupationView = contentView.findViewById(R.id.tvOccupation);
        memberSinceView = contentView.findViewById(R.id.tvMemberSince);
        bioView = contentView.findViewById(R.id.wv_bio);
        return contentView;
    }

}
