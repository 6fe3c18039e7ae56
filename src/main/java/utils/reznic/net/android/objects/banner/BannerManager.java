/*
 * Drives BannerDownloader and turns its results into clickable BannerClickObjects. load starts a
 * new download task, capped at four tasks per instance. If no responder was set, the manager
 * registers itself, so onFinishBannerLoad either forwards results to the other responder or builds
 * the banner list here. Click handlers that open a banner's URL are only attached when an Activity
 * was supplied.
 */
package utils.reznic.net.android.objects.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import utils.reznic.net.Utils;
import utils.reznic.net.android.objects.ClickObject;

public class BannerManager implements BannerResponder{

	private ArrayList<BannerClickObject> banners = new ArrayList<BannerClickObject>();
	private String[] urls;
	/**
	 * Counts started loads for the cap in load.
	 */
	private int numLoads = 0;
	protected Activity activity;
	protected BannerResponder responder;
	
	public BannerManager(Activity activity, String...urls)
	{
		this.activity = activity; 
		this.urls = urls;
	}
	
	/**
	 * Without an Activity, banners get no click listener.
	 */
	public BannerManager(String...urls)
	{
		this(null, urls);
		numLoads = 0;
	}
	
	protected void clear() {
		banners.clear();
	}
	
	public void load()
	{
		// The check runs before the increment, so calls with numLoads 0 to 3 proceed: four loads
		// in all, and the fifth call returns.
		if( numLoads > 3 )
			return;
		++numLoads;
		
		try
		{
			if(responder == null)
				responder = this;
			// A new task per call is needed because an AsyncTask instance can only be executed
			// once.
			new BannerDownloader(responder).execute(urls);
		}
		catch(Exception e)
		{
			Utils.logE(getClass(), e, "load");
		}
	}
	
	public ArrayList<BannerClickObject> getBanners()
	{
		return banners;
	}
	
	@Override
	public void onFinishBannerLoad(ArrayList<BannerObject> bannerObjects, boolean error)
	{
		Utils.LOG.d(getClass(), "onFinishBannerLoad ");
		// delegate only to a different responder, otherwise handle the result here
		if(responder != null && responder != this){
			responder.onFinishBannerLoad(bannerObjects, error);
			return;
		}
		else
		if( ! banners.isEmpty() ){
			Utils.LOG.w(getClass(), "banners.isEmpty()");
			return;
		}
			
		for(BannerObject bo: bannerObjects)
		{
			BannerClickObject cbo = new BannerClickObject();
			cbo.setBannerObject(bo);
			cbo.setNormalBitmap(bo.bitmap);
			if(activity != null){
				// The listener reads the URL from the clicked object, so one handler type serves
				// every banner.
				cbo.setOnClickListener(new ClickObject.OnTouchListener(){
					@Override
					public void onClickObjectPressed(ClickObject button) {
						final BannerClickObject cl = (BannerClickObject)button;
						final String url = cl.getBannerObject().url;
						if(!Utils.isBlank(url))
						{
							try
							{
								// ACTION_VIEW lets the system choose an app for the URL; failures
								// such as no matching app are logged, not thrown.
								final Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(cl.getBannerObject().url));
								activity.startActivity(intent);
							}
							catch(Exception e)
							{
								Utils.logE(BannerManager.class, e, "onClickObjectPressed");
							}
						}
					}
				});
			}
			banners.add(cbo);
		}
	}

	public boolean isBanners()
	{
		return ! banners.isEmpty();
	}

	public void setResponder(BannerResponder responder) {
		this.responder = responder; 
	}
}
