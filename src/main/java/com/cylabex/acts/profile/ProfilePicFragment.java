/*
 * Fills the first profile pager page with the avatar, name and follower/following labels of the
 * User passed in the arguments. onCreateView binds the views and onActivityCreated fills them. A
 * round initial-letter placeholder is set first, then the image loader replaces it with a circular
 * bitmap when the avatar URL loads. Both labels open the same followers/following screen.
 */
package com.cylabex.acts.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppController;
import com.cylabex.acts.CircleBitmapDrawable;
import com.cylabex.acts.textdrawable.color.ColorPalette;
import com.cylabex.acts.data.User;
import com.cylabex.acts.followers.ActivityFollowersFollowing;
import com.cylabex.acts.textdrawable.TextDrawable;

public class ProfilePicFragment extends Fragment {

    private User user;
    private ImageView picView;
    private TextView  nameView;
    private TextView followersView;
    private TextView followingView;

    /**
     * Supplies the placeholder background colour, chosen from the trimmed name.
     */
    private ColorPalette colorPalette = ColorPalette.DEFAULT;



    public ProfilePicFragment() {
        // Required empty public constructor
    }


    public static ProfilePicFragment newInstance(User user) {
        Bundle args = new Bundle();
        // The "member_id" key holds the whole User parcelable, not an id; onActivityCreated reads
        // the same key.
        args.putParcelable("member_id", user);
        ProfilePicFragment fragment = new ProfilePicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            user = getArguments().getParcelable("member_id");
        }

        // The placeholder is drawn only for a non-blank name, using its first letter in upper
        // case: "  asha " trims to "asha" and gives "A".
        if(user.getName() != null && !user.getName().trim().isEmpty()) {
            // round placeholder with the first letter of the name
            Drawable drawable = TextDrawable.builder().buildRound(String.valueOf(user.getName().trim().charAt(0)).toUpperCase(),
                    colorPalette.getColor(user.getName().trim()));
            picView.setImageDrawable(drawable);
        }
        // Called after the placeholder is set, so a loaded bitmap overwrites it.
        loadProfileImage();
        nameView.setText(user.getName());
        // The follower text comes from getLevel and the following text from getRole.
        followersView.setText("Followers :"+user.getLevel());
        followingView.setText("Following :"+user.getRole());

        // Both labels start the same screen with the same user.
        followersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityFollowersFollowing.newIntent(user,requireContext()));
            }
        });

        followingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityFollowersFollowing.newIntent(user,requireContext()));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fr_profile_pic, container, false);
        picView = contentView.findViewById(R.id.img_profile);
        nameView= contentView.findViewById(R.id.tv_user_name);
        followersView = contentView.findViewById(R.id.tv_follower);
        followingView = contentView.findViewById(R.id.tv_following);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * No request is made when the avatar URL is null. Volley's ImageLoader can call onResponse
     * with no bitmap while the request is in flight, hence the null check. Errors are only logged,
     * which leaves the placeholder in place.
     */
    public void loadProfileImage(){
        if (user.getAvatarUrl() != null) {
            AppController.getInstance().getImageLoader().get(user.getAvatarUrl(),
                    new ImageLoader.ImageListener() {

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            if (response.getBitmap() != null) {

                               CircleBitmapDrawable circleDrawable =
                                       new CircleBitmapDrawable(response.getBitmap());
                                picView.setImageDrawable(circleDrawable);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("VolleyImageLoad", "Image Load Error: " + error.getMessage());
                        }
                    });
        }
    }
}
