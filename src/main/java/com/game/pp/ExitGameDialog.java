/*
 * Full-screen exit dialog whose style, layout and view ids are all looked up by name at runtime
 * with getIdentifier, so those resource names must exist in the host package. The one-argument
 * constructor only sets up the window and content. The two-argument constructor also starts a
 * frame animation, shows a promotional image taken from a PolicyItem, and wires five image views:
 * the promo image opens a market page, and the others show more games, quit, close or rate. An
 * optional release callback, set with setReleaseCallBack, runs only when quit is pressed, before
 * Mk's killAll.
 */
package com.game.pp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.game.rabbit.Mk;

public class ExitGameDialog extends Dialog {
	private Thread mSplashThread;
	private boolean bbreak = false;
	private View.OnClickListener releaseListener = null;
	private Context m_Context;
	
	/**
	 * Window flags and the no-title feature are set before setContentView, since Android rejects
	 * requestWindowFeature once content has been added; no listeners are attached here.
	 */
	public ExitGameDialog(Context context) {
		super(context, context.getResources().getIdentifier(
				"Dialog_Fullscreen", "style", context.getPackageName()));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		m_Context = context;
		final int exit_dialog_layout_id = context.getResources().getIdentifier(
				"exit_dialog_layout", "layout", context.getPackageName());

		this.setContentView(exit_dialog_layout_id);
	}

	/**
	 * The lint suppression covers setBackground, which needs API 16 and is guarded by the SDK
	 * check below.
	 */
	@SuppressLint("NewApi")
	public ExitGameDialog(final Context context, final PolicyItem item) {
		super(context, context.getResources().getIdentifier(
				"Dialog_Fullscreen", "style", context.getPackageName()));
		m_Context = context;

		final int exit_dialog_layout_id = context.getResources().getIdentifier(
				"exit_dialog_layout", "layout", context.getPackageName());

		this.setContentView(exit_dialog_layout_id);

		ImageView hand = (ImageView) this.findViewById(context.getResources()
				.getIdentifier("hand", "id", context.getPackageName()));
		hand.setBackgroundResource(context.getResources().getIdentifier("hand",
				"anim", context.getPackageName()));
		// The "hand" anim resource must be an animation-list, or this cast throws
		// ClassCastException.
		AnimationDrawable handAnimation = (AnimationDrawable) hand
				.getBackground();
		handAnimation.start();

		final int imagespexit_id = context.getResources().getIdentifier(
				"imagespexit", "id", context.getPackageName());
		ImageView v = (ImageView) findViewById(imagespexit_id);

		// With a null item the image keeps its layout background, and a tap only dismisses the
		// dialog.
		if (item != null) {
			BitmapDrawable d = null;
			// A downloaded splash file is preferred; otherwise the bitmap bundled in assets is
			// used.
			if (item.bSplashImgExsit()) {
				d = new BitmapDrawable(item.getSplashImgFile());
			} else {
				d = new BitmapDrawable(item.getAssetsSplashImgBitmap(m_Context));

			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				v.setBackgroundDrawable(d);
			} else {
				v.setBackground(d);
			}
		}

		// Tapping the promo image opens the promoted app's market page
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts on ACTION_DOWN only, and returning false leaves the touch unconsumed so
				// later events still reach the view.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dismiss();
					if (item != null) {
						try {
							Change.createInstance(context)
									.sendBroadcastToFriends();
							Mk.getInstance().doUMSys("ExitGameDialog");
							final Uri u = Uri
									.parse("market://details?id="
											+ item.getPackageName());
							final Intent i = new Intent(Intent.ACTION_VIEW, u);
							context.startActivity(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					bbreak = true;
				}
				return false;
			}

		});

		final ImageView more = (ImageView) findViewById(context.getResources()
				.getIdentifier("moregame", "id", context.getPackageName()));
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Mk.getInstance().showMore();
				ExitGameDialog.this.dismiss();
			}
		});

		final ImageView quit = (ImageView) findViewById(context.getResources()
				.getIdentifier("exit", "id", context.getPackageName()));
		quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback is optional; a null listener skips straight to killAll.
				if (releaseListener != null) {
					releaseListener.onClick(v);
				}
				Mk.getInstance().killAll();
				ExitGameDialog.this.dismiss();
			}
		});

		final ImageView closebutton = (ImageView) findViewById(context.getResources()
				.getIdentifier("closebutton", "id", context.getPackageName()));
		closebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					ExitGameDialog.this.dismiss();
				} catch (Exception e) {

				}
			}
		});

		final ImageView ratebutton = (ImageView) findViewById(context.getResources()
				.getIdentifier("rategame", "id", context.getPackageName()));
		ratebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					ExitGameDialog.this.dismiss();
				} catch (Exception e) {

				}
				Mk.getInstance().rateGame();
			}
		});
	}

	/**
	 * A later call replaces the earlier listener; it must be set before the quit button is tapped
	 * to take effect.
	 */
	public void setReleaseCallBack(View.OnClickListener release) {
		this.releaseListener = release;
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
