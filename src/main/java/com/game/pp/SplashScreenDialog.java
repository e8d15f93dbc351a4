/*
 * Shows a full-screen dialog with a promoted item's splash image. Touching the image dismisses the
 * dialog and opens the item's market page, while the close button only dismisses it. show starts a
 * background timer that dismisses the dialog after ten seconds unless either handler has set the
 * shared volatile bbreak flag. The layout, style and view ids are looked up by name at run time,
 * so dialog_layout, Dialog_Fullscreen, imagesp and closebutton must exist in the host package.
 */
package com.game.pp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.game.rabbit.Mk;

public class SplashScreenDialog extends Dialog {
	private Context m_Context;
	private volatile Thread mSplashThread;
	private volatile boolean bbreak = false;
	public SplashScreenDialog(Context context) {
		// This constructor only sets up the full-screen window and its layout; it wires no image
		// and no listeners.
		super(context, context.getResources().getIdentifier("Dialog_Fullscreen", "style", context.getPackageName()));
		// set up dialog
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView below, because Android rejects window features requested
		// after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_Context = context;
		final int dialog_layout = context.getResources().getIdentifier("dialog_layout", "layout", context.getPackageName());
		setContentView(dialog_layout);

	}

	@SuppressLint("NewApi")
	public SplashScreenDialog(final Context context, final PolicyItem item) {
		super(context, context.getResources().getIdentifier("Dialog_Fullscreen", "style", context.getPackageName()));

		m_Context = context;
		final int dialog_layout = context.getResources().getIdentifier("dialog_layout", "layout", context.getPackageName());
		setContentView(dialog_layout);
		final int image = context.getResources().getIdentifier("imagesp", "id", context.getPackageName());
		final ImageView v = (ImageView) findViewById(image);
		BitmapDrawable drawable;
		// Prefers the downloaded splash file under the data path and otherwise falls back to the
		// image bundled in assets.
		if (item.bSplashImgExsit()) {
			drawable = new BitmapDrawable(context.getResources(), item.getSplashImgFile());
		} else {
			drawable = new BitmapDrawable(item.getAssetsSplashImgBitmap(m_Context));
		}
		// setBackground exists only from API 16 (JELLY_BEAN), so older devices use
		// setBackgroundDrawable; the NewApi suppression silences lint for the newer call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackgroundDrawable(drawable);
		} else {
			v.setBackground(drawable);
		}
		v.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts on ACTION_DOWN only. Dismiss and the market launch sit in separate try
				// blocks, so a failed dismiss still opens the store, and bbreak then stops the
				// timer from dismissing again. Returning false leaves the event unconsumed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					try {
						dismiss();
					} catch (Exception e) {}
					try {
						Change.createInstance(context).sendBroadcastToFriends();
						Uri u = Uri.parse("market://details?id=" + item.getPackageName());// 一个URI实例
						Mk.getInstance().doUMSys("SplashScreenDialog");
						Intent i = new Intent(Intent.ACTION_VIEW, u);// 一个新的意图实例i
	                    context.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
					bbreak = true;
				}
				return false;
			}		
		});

		final ImageView closebutton = (ImageView) findViewById(context.getResources().getIdentifier("closebutton", "id", context.getPackageName()));
		closebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the flag before dismissing keeps the running timer from calling dismiss
				// a second time.
				bbreak = true;
				try {
					dismiss();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();

		// Waits up to 10000 ms, then dismisses unless a touch or the close button has set bbreak,
		// or a later show has started a timer of its own.
		mSplashThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (this) {
						wait(10000);
					}
				} catch (InterruptedException e) {
					// An interrupt is only logged and falls through to the same dismiss check, so
					// it just ends the wait early.
					e.printStackTrace();
				}

				if (!bbreak && mSplashThread == Thread.currentThread()) {
					try {
						dismiss();
					} catch (Exception e) {
					}
				}
			}
		});
		// Each show clears the flag and starts its own timer.
		bbreak = false;
		mSplashThread.start();
	}

	/**
	 * The empty body swallows the back key, so the dialog cannot be cancelled with back.
	 */
	@Override
	public void onBackPressed() {

	}
}
