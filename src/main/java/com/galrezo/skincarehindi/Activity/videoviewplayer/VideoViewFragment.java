/*
 * Shows one tip's YouTube video with a title bar. onCreate starts the player's asynchronous
 * initialization with the configured key, shows the "tipsname" extra as the title and makes the
 * back arrow act like the back key. On success the video in TipsDetails.Videourl is cued, not
 * played, unless the player restored its own state. A failure the user can fix shows an error
 * dialog, and returning from it triggers initialization again; other failures only show a toast.
 */
package com.galrezo.skincarehindi.Activity.videoviewplayer;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.galrezo.skincarehindi.Activity.TipsDetails.TipsDetails;
import com.galrezo.skincarehindi.R;

public class VideoViewFragment extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	private static final int RECOVERY_REQUEST = 1;
	private YouTubePlayerView youTubeView;
	ImageView back_to_details;
	FragmentManager fragmentManager;
	TextView video_text;
	String tipsname;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_video_view);
		youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		// initialize returns at once, and the outcome arrives later through this activity's
		// listener callbacks.
		youTubeView.initialize(Config.YOUTUBE_API_KEY, this);

		 back_to_details=(ImageView)findViewById(R.id.back_to_details);
		video_text=(TextView)findViewById(R.id.video_txt);



		back_to_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});


		// A missing extra gives null, which leaves the title empty.
		tipsname=getIntent().getStringExtra("tipsname");
		video_text.setText(tipsname);


	}


	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// When wasRestored is true the player already holds its saved video, so cueing again would
		// reset it.
		if (!wasRestored) {
			// Read from a static field on TipsDetails, so it must be set before this activity
			// starts.
			player.cueVideo(TipsDetails.Videourl);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		if (result.isUserRecoverableError()) {
			result.getErrorDialog(this, RECOVERY_REQUEST).show();
		} else {
			Toast.makeText(this, "Player State Error", Toast.LENGTH_LONG).show();
		}
	}

	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return youTubeView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from the recovery dialog triggers a retry, whatever the resultCode.
		if (requestCode == RECOVERY_REQUEST) {
			// Retry initialization if user performed a recovery action
			getYouTubePlayerProvider().initialize(Config.YOUTUBE_API_KEY, this);
		}
	}

	@Override
	public void onBackPressed() {


		super.onBackPressed();
		finish();
	}
}
