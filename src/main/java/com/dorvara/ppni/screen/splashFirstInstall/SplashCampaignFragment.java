/*
 * Intro slide that shows a title, a text and an image loaded with Picasso, plus a button that
 * opens member registration. newInstance stores the three strings in the arguments bundle and
 * onCreate reads them back. onViewCreated then puts them into the views bound in onCreateView.
 */
package com.dorvara.ppni.screen.splashFirstInstall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorvara.ppni.R;
import com.dorvara.ppni.screen.register.Register2Activity;

public class SplashCampaignFragment extends Fragment {

    private String title;
    private String content;
    private String photoPath;

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.description)
    TextView tvContent;
    @BindView(R.id.image)
    ImageView ivPhoto;

    /**
     * The values go into arguments rather than fields so that they survive the system recreating
     * the fragment. The key "layoutResId" carries the title string.
     */
    public static SplashCampaignFragment newInstance(String title, String content,String photo) {
        SplashCampaignFragment fragment = new SplashCampaignFragment();
        Bundle args = new Bundle();
        args.putString("layoutResId", title);
        args.putString("layoutContent", content);
        args.putString("layoutPathPhoto", photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three strings stay null and both text views show nothing.
        if (getArguments() != null) {
            title = getArguments().getString("layoutResId");
            content = getArguments().getString("layoutContent");
            photoPath = getArguments().getString("layoutPathPhoto");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root =  inflater.inflate(R.layout.fragment_splash_campaign, container, false);
        // Binding here fills tvTitle, tvContent and ivPhoto before onViewCreated uses them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText(title);
        tvContent.setText(content);
        // The image loads asynchronously into ivPhoto after the view is shown.
        Picasso.with(getActivity()).load(photoPath).into(ivPhoto);
    }

    @OnClick(R.id.btn_register_member)
    public void onClickRegisterMember() {
        // Finishing the hosting activity here skips SplashFirstInstall's Done handler, so this
        // path does not clear the first-start flag.
        Intent intent = new Intent(getActivity(), Register2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }
}
