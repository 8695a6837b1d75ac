/*
 * Runs a camera screen that takes a photo, lays a chosen overlay frame over it, shows the result,
 * saves it as a JPEG on external storage and offers to share it. The SurfaceHolder callbacks open,
 * configure and release the camera, and the lifecycle methods release it again or reopen it. The
 * shutter button first loads the selected frame through the image loader and only then calls
 * takePicture. mPictureCallback passes the JPEG bytes to StoreByteImage, which builds fullImage,
 * and then swaps the camera panel for the preview panel. The save button writes fullImage through
 * saveBitmapOnFile and opens a dialog, and dismissing that dialog returns to the live preview.
 */
package com.zenmeren.appturismo.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.IOnImageDialogDismissedListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.adapters.OverlayImageAdapter;
import com.zenmeren.appturismo.model.CameraOverlayImage;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.CameraUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.genericviewflow.CircleFlowIndicator;
import com.zenmeren.genericviewflow.ViewFlow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CamaraActivity extends Appin2BaseActivity implements SurfaceHolder.Callback, IOnImageDialogDismissedListener
{
	static final int FOTO_MODE = 0;
	
	private Context mContext = this;
	/**
	 * The open camera, or null after liberaCamara until surfaceCreated or the camera switch button
	 * opens one again.
	 */
	Camera mCamera;
	/**
	 * Set true after each startPreview and set false only in liberaCamara, so stopPreview is
	 * called only on a preview that was started.
	 */
	boolean mPreviewRunning;
	LayoutInflater controlInflater = null;
	
	/**
	 * Filled in onCreate only on API 9 and later; on older versions it stays 0, so the switch
	 * button only shows a toast.
	 */
	private int cameraCount = 0;	
	/**
	 * Camera id passed to Camera.open; the switch button steps it modulo cameraCount.
	 */
	private int selectedCamera = 0;
	/**
	 * Decides whether flash is configured and the base rotation that StoreByteImage applies to the
	 * photo.
	 */
	private boolean isFaceCamera;

	// GALERIA DE MARCOS
	private ViewFlow viewFlow;
	/**
	 * Frame bitmap loaded just before the shot; if it is null, StoreByteImage returns false and no
	 * preview is shown.
	 */
	private Bitmap selectedBitmap;
	
	// IMAGE PREVIEW
	private ImageView m_imgPreview;
	private ViewGroup m_vgCamera;
	private ViewGroup m_vgPreview;
	private Dialog camaraDialog;
	/**
	 * Photo with the frame drawn over it, built by StoreByteImage, shown in the preview panel and
	 * written by saveBitmapOnFile; it is cleared on save and when returning to the camera.
	 */
	private Bitmap fullImage;
	/**
	 * Absolute path of the last saved JPEG, read by the share button; cleared when the preview is
	 * left.
	 */
	String fullFileName;
	/**
	 * Kept as a field because the scanner client callbacks need to reach it to scan and
	 * disconnect.
	 */
	private MediaScannerConnection connection;
	
	private static final String JPG_FILE_PREFIX = "AppTurismo"; //$NON-NLS-1$
	
	/**
	 * Built once, when the activity object is constructed, from the external storage root.
	 */
	String fullPathStorage = Environment.getExternalStorageDirectory() + "/appturismo/images";
	
	// Surface View para la cámara
	SurfaceView mSurfaceView;
	SurfaceHolder mSurfaceHolder;
	
	/**
	 * The frame is cached in memory and on disk and subsampled by powers of two when decoded.
	 */
	DisplayImageOptions imLoaderDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle p_sSavedInstanceState)
	{
		// Entrada requerida para el menú
		m_sMenuOptionForActivity = "OPTION_POSTAL";
		super.onCreate(p_sSavedInstanceState);
		
		this.hideFullHeader(true);
		// Translucent pixel format and full screen let the camera surface fill the window.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.addRelativeLayoutAsContent(R.layout.camara_activity, 0);
		
		m_vgCamera = (ViewGroup) this.findViewById(R.id.camara_activity_camaraContent);
		m_vgPreview = (ViewGroup) this.findViewById(R.id.camara_activity_previewContent);
		// Only one of the two panels is visible at a time; the picture callback and the two return
		// paths swap them.
		m_vgPreview.setVisibility(View.GONE);
		
		// Lectura del SurfaceView para la cámara
		mSurfaceView = (SurfaceView) this.findViewById(R.id.surface_camera);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Registering this activity means surfaceCreated, surfaceChanged and surfaceDestroyed
		// drive opening, configuring and releasing the camera.
		mSurfaceHolder.addCallback(this);
		// Push buffers are required for camera preview surfaces on old Android versions; newer
		// versions ignore the call.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		viewFlow = (ViewFlow)this.findViewById(R.id.galeria_marcos_viewflow);
		viewFlow.setAdapter(new OverlayImageAdapter(this), 0);
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() 
		{
			@Override
			public void onSwitched(View view, int position) 
			{
				System.out.println("onSwitched");
				// Keeps the adapter's selection equal to the frame on screen, which is the one the
				// shutter button reads.
				OverlayImageAdapter adapter = (OverlayImageAdapter) viewFlow.getAdapter();
				if (adapter != null)
					adapter.setItemSelected(position);
			}
		});
		
		CircleFlowIndicator indic = (CircleFlowIndicator)this.findViewById(R.id.galeria_marcos_indicator);
		viewFlow.setFlowIndicator(indic);
		
		// Botones de menu
		ImageButton btn_atras = (ImageButton) this.findViewById(R.id.camara_overlay_menu_atras);
		btn_atras.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		ImageButton btn_foto = (ImageButton) this.findViewById(R.id.camara_overlay_menu_click_foto);
		btn_foto.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				try
				{
					// Mostrar un progress dialog
					pd = ProgressDialog.show(CamaraActivity.this, I18nUtils.getTranslatedResource(R.string.TR_POSTAL_TAKING_TITLE), I18nUtils.getTranslatedResource(R.string.TR_POSTAL_TAKING_MSG));
					pd.setCancelable(true);
					
					OverlayImageAdapter adapter = (OverlayImageAdapter) viewFlow.getAdapter();
					if (adapter != null)
					{
						CameraOverlayImage coi = (CameraOverlayImage) adapter.getItem(adapter.getItemSelected());
						if (coi != null)
						{
							TrackerManager.getInstance().trackEvent("POSTAL", "POSTAL_TAKE_PHOTO", StringUtils.getStringNullSafe(coi.getTitle()));
							
							// The photo is taken only from onLoadingComplete, so the frame bitmap
							// is ready before StoreByteImage needs it; failure and cancel only
							// print a log line.
							AppTurismoApplication.getInstance().getImageLoader().loadImage(coi.getImage(), imLoaderDisplayOptions, new ImageLoadingListener() 
							{
								@Override
								public void onLoadingStarted(String imageUri, View view) 
								{
									System.out.println("onLoadingStarted: " + imageUri);
								}
								
								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
								{
									System.out.println("onLoadingFailed: " + imageUri + " " + failReason.getType().name());
								}
								
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
								{
									System.out.println("onLoadingComplete: " + imageUri);
									selectedBitmap = loadedImage;
									// Only the JPEG callback is supplied; the shutter and raw
									// callbacks are null.
									mCamera.takePicture(null, null, mPictureCallback);
								}
								
								@Override
								public void onLoadingCancelled(String imageUri, View view) 
								{
									System.out.println("onLoadingCancelled: " + imageUri);
								}
							});
						}
					}
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
				}
				catch(RuntimeException e)
				{
					e.printStackTrace();
				}
			}
		});
				 
		ImageButton btn_changeCamara = (ImageButton) this.findViewById(R.id.camara_overlay_menu_change);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			// Reads the facing of camera 0, the initial selectedCamera; before API 9 isFaceCamera
			// keeps its default false.
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(selectedCamera, cameraInfo);	
			isFaceCamera = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
			cameraCount  = Camera.getNumberOfCameras();
		}
		
		btn_changeCamara.setOnClickListener(new View.OnClickListener() 
		{
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			public void onClick(View v) 
			{
				if (cameraCount > 1)
				{
					selectedCamera++;
					// With two cameras the id goes 0, 1, 0, and so on.
					selectedCamera = selectedCamera % cameraCount;
					try
					{
						// The current camera is stopped and released before the next id is opened,
						// because Camera.open fails while the device is held by another client.
						if(mPreviewRunning)
							mCamera.stopPreview();
						
						mCamera.release();					
						mCamera = null;
						mCamera = Camera.open(selectedCamera);
						
						mCamera.setPreviewDisplay(mSurfaceHolder);
						
						// Facing is read again so the flash setting and photo rotation follow the
						// newly opened camera.
						Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
						Camera.getCameraInfo(selectedCamera, cameraInfo);				
						isFaceCamera = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
						
						if (isFaceCamera)
							TrackerManager.getInstance().trackEvent("POSTAL", "POSTAL_CHANGE_CAM", "FRONT_CAMERA");
						else
							TrackerManager.getInstance().trackEvent("POSTAL", "POSTAL_CHANGE_CAM", "BACK_CAMERA");
						
						Camera.Parameters parameters = mCamera.getParameters();
						parameters.setPictureFormat(PixelFormat.JPEG);
						
						// Flash solo en la cámara trasera
						if(!isFaceCamera)
						{
							if(CameraUtils.isFlashAvailable(CamaraActivity.this, mCamera))
								parameters.set("flash-mode", "auto");
						}
						
						mCamera.setParameters(parameters);

						// Rotates the preview by 90 degrees for the portrait layout.
						CameraUtils.changeCameraOrientation(mCamera, 90);
						mCamera.startPreview();
						
						mPreviewRunning = true;
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
						finish();
					}
					catch (IOException io)
					{
						liberaCamara();
						io.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(CamaraActivity.this, I18nUtils.getTranslatedResource(R.string.TR_POSTAR_NOT_SUPPORTED_ERROR), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Vista con la imagen generada
		m_imgPreview = (ImageView) this.findViewById(R.id.camara_activity_preview);
		
		// Botones de menu de preview
		ImageButton m_btPrevAtras = (ImageButton) this.findViewById(R.id.camara_preview_menu_atras);
		m_btPrevAtras.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Leaving the preview drops the composite and its path and restarts the preview,
				// since the camera stops its preview after takePicture.
				m_vgCamera.setVisibility(View.VISIBLE);
				m_vgPreview.setVisibility(View.GONE);
				fullFileName = null;
				fullImage = null;
				try 
				{
					mCamera.startPreview();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					finish();
				}
			}
		});
		
		ImageButton m_btSave = (ImageButton) this.findViewById(R.id.camara_preview_menu_save);
		m_btSave.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Writes fullImage as a JPEG at quality 70, on a 0 to 100 scale.
				boolean ok = saveBitmapOnFile(70);
				if(ok)
				{
					TrackerManager.getInstance().trackEvent("POSTAL", "POSTAL_SAVE_PHOTO", "");
					camaraDialog = new Dialog(CamaraActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
													
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
					View dialogView = inflater.inflate(R.layout.camara_dialog, null);
					
					TextView txtTitle = (TextView) dialogView.findViewById(R.id.camara_dialog_postal_txtsaved);
					TextView txtShare = (TextView) dialogView.findViewById(R.id.camara_dialog_postal_txtShare);
					Button btMakePhoto = (Button) dialogView.findViewById(R.id.camara_dialog_btMakePhoto);
					Button btShare = (Button) dialogView.findViewById(R.id.camara_dialog_btShare);
					
					txtTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_POSTAL_SAVED_SUCCES));
					txtShare.setText(I18nUtils.getTranslatedResource(R.string.TR_POSTAL_SHARE_SAVED));
					btMakePhoto.setText(I18nUtils.getTranslatedResource(R.string.TR_HACER_FOTO));
					btShare.setText(I18nUtils.getTranslatedResource(R.string.TR_COMPARTIR));
					
					btMakePhoto.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							camaraDialog.dismiss();
						}
					});
					
					btShare.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							Intent sharePhoto = new Intent(android.content.Intent.ACTION_SEND);
							sharePhoto.setType("image/jpeg");
							// Shares the file that saveBitmapOnFile has just written, as a file
							// URI.
							sharePhoto.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fullFileName)); 
							startActivity(Intent.createChooser(sharePhoto, I18nUtils.getTranslatedResource(R.string.TR_COMPARTIR)));
							camaraDialog.dismiss();
							TrackerManager.getInstance().trackEvent("POSTAL", "SHARE_POSTAL", "");
						}
					});
					
					// Whichever way the dialog closes, through either button or back, the screen
					// returns to the live camera with the same steps as the preview back button.
					camaraDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
					{
						@Override
						public void onDismiss(DialogInterface dialog) 
						{
							m_vgCamera.setVisibility(View.VISIBLE);
							m_vgPreview.setVisibility(View.GONE);
							fullFileName = null;
							fullImage = null;
							try 
							{
								mCamera.startPreview();
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
								finish();
							}
						}
					});
	
					camaraDialog.setContentView(dialogView);
					camaraDialog.show();
				}
				else
					Toast.makeText(CamaraActivity.this, I18nUtils.getTranslatedResource(R.string.TR_POSTAL_ERROR_ON_SAVE), Toast.LENGTH_SHORT).show();
				
			}
		});
		
		ImageButton m_btShareImage = (ImageButton) this.findViewById(R.id.camara_preview_menu_share);
		m_btShareImage.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Toast.makeText(CamaraActivity.this, I18nUtils.getTranslatedResource(R.string.TR_SAVE_TO_SHARE), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
	{
		// The surface can change while no camera is held, for example after a failed open, so
		// nothing is configured then.
		if (mCamera == null)
			return;
		
		// The preview is stopped first because the preview size may only be changed while the
		// preview is stopped.
		if (mPreviewRunning) 
			mCamera.stopPreview();   
		  
		Camera.Parameters parameters = mCamera.getParameters();
		List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
		List<Camera.Size> picturesSizes = parameters.getSupportedPictureSizes();
		
		// Seleccionamos el primer tamaño de los soportados
		Camera.Size previewSize = previewSizes.get(0);		
		Camera.Size pictureSize = picturesSizes.get(0);		
		
		parameters.setPreviewSize(previewSize.width, previewSize.height);
		parameters.setPictureSize(pictureSize.width, pictureSize.height);
		parameters.setPictureFormat(PixelFormat.JPEG);
		
		// Flash solo en la cámara trasera
		if(!isFaceCamera)
		{
			if(CameraUtils.isFlashAvailable(this, mCamera))
				parameters.set("flash-mode", "auto");
		}
				
		try
		{
			// If the device rejects the parameters, the error is printed and the camera keeps its
			// previous settings.
			mCamera.setParameters(parameters);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		CameraUtils.changeCameraOrientation(mCamera, 90);
		
		try {
			// If the surface cannot be attached, the camera is released and the activity closes
			// without starting a preview.
			mCamera.setPreviewDisplay(holder);
		} 
		catch (IOException e) 
		{
			liberaCamara();
			e.printStackTrace();
			finish();
			return;
		}
		
		mCamera.startPreview();		
		mPreviewRunning = true;
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void surfaceCreated(SurfaceHolder holder) 
	{
		mSurfaceHolder = holder;
		// On API 9 and later the camera chosen with the switch button is reopened; older versions
		// open the default camera.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			mCamera = Camera.open(selectedCamera);
		else
			mCamera = Camera.open();
		
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setPictureFormat(PixelFormat.JPEG);
		
		// Flash solo en la cámara trasera
		if(!isFaceCamera)
		{
			if(CameraUtils.isFlashAvailable(this, mCamera))
				parameters.set("flash-mode", "auto");
		}
		
		try
		{
			mCamera.setParameters(parameters);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Applies the same 90 degree portrait rotation as surfaceChanged and the camera switch.
		CameraUtils.changeCameraOrientation(mCamera, 90);
		
		try 
		{
			mCamera.setPreviewDisplay(holder);
		} 
		catch (IOException e) 
		{
			liberaCamara();
			e.printStackTrace();
			finish();
			return;
		}
		mCamera.startPreview();
		mPreviewRunning = true;
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// Releasing here frees the camera as soon as the preview surface goes away.
		liberaCamara();
		System.gc();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		liberaCamara();
		System.gc();
	}
	 
	@Override
	public void onPause()
	{
		super.onPause();
		// Releasing on pause frees the camera for other apps; onResume or surfaceCreated opens it
		// again.
		dismissDialog();
		liberaCamara();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// If the surface stayed alive while paused, surfaceCreated will not run again, so the
		// camera released in onPause is reopened here.
		SurfaceHolder holder = ((SurfaceView) this.findViewById(R.id.surface_camera)).getHolder();
		if (mCamera == null && holder.getSurface() != null && holder.getSurface().isValid())
		{
			surfaceCreated(holder);
			// The zero format and size are harmless because surfaceChanged reads none of those
			// arguments.
			surfaceChanged(holder, 0, 0, 0);
		}
	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
		// onStop and onDestroy call liberaCamara again; the null check makes repeat calls leave
		// the camera alone.
		liberaCamara();
		System.gc();
	}
	
	public void liberaCamara()
	{
		// Stops the preview before release and sets the field to null so that later null checks
		// see that no camera is held.
		if(mCamera != null)
		{
			mCamera.stopPreview();
			mPreviewRunning = false; 
			mCamera.release();
			mCamera = null;
		}
		
		// The surface references are cleared as well, until surfaceCreated hands the holder again.
		mSurfaceView = null;
		mSurfaceHolder = null;
	}
	
	private String createImageFile() 
	{
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		// Name is the prefix, the time as yyyyMMdd_HHmmss, then "_.jpg".
		String imageFileName = JPG_FILE_PREFIX + timeStamp + "_" + ".jpg";
		return imageFileName;
	}
	
	// OVERLAY ON IMAGE BY BITMAP
	// selectedBitmap es el marco seleccionado por el usuario.
	public boolean StoreByteImage(Context mContext, byte[] imageData, String expName) 
	{
		try 
		{
			// Bitmap con la foto tomada por la camara.	
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Halves each side, so a 3264x2448 shot decodes to 1632x1224, a quarter of the pixels.
			options.inSampleSize = 2;
			options.inDither = false;
			options.inPurgeable = true; 
			options.inInputShareable = true;
			
			Bitmap myImage = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
			int orientation;
					
			// Front camera starts at 180 degrees and back at 0; a wider than tall bitmap adds 90.
			// For example, a back camera 1632x1224 image turns 90 and a front one turns 270.
			if (isFaceCamera)
				orientation = 180;
			else
				orientation = 0;
				
			if (myImage.getHeight() < myImage.getWidth())
				orientation = orientation + 90;
			
			Bitmap myImageRotate = null;
			try
			{
				if(orientation != 0)
				{
					Matrix matrix = new Matrix();
					matrix.postRotate(orientation);
					
					myImageRotate = Bitmap.createBitmap(myImage, 0, 0, myImage.getWidth(), myImage.getHeight(), matrix, true);
				}
				else
					myImageRotate = Bitmap.createScaledBitmap(myImage, myImage.getWidth(), myImage.getHeight(), true);	
			}
			catch(OutOfMemoryError e)
			{
				e.printStackTrace();
				Toast.makeText(this, "Imagen no guardada: memoria llena", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			fullImage = null;
			if(selectedBitmap != null && myImageRotate != null)
			{
				try
				{
					// The photo is drawn first and the frame, scaled to the same size, on top, so
					// the photo shows only through the frame's transparent areas.
					fullImage = Bitmap.createBitmap(myImageRotate.getWidth(), myImageRotate.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(fullImage);
					canvas.drawBitmap(myImageRotate, 0f, 0f, null);
					
					Bitmap selectedRotatedBitmap = Bitmap.createScaledBitmap(selectedBitmap, myImageRotate.getWidth(), myImageRotate.getHeight(), true);
				
					canvas.drawBitmap(selectedRotatedBitmap, 0f, 0f, null);
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
					Toast.makeText(this, "Imagen no guardada: memoria llena", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			else 
				return false;
			
			System.gc();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Toast.makeText(this, I18nUtils.getTranslatedResource(R.string.TR_POSTAL_ERROR_ON_SAVE), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	private boolean saveBitmapOnFile(int quality)
	{
		boolean saved = false;
		File sdImageMainDirectory = new File(fullPathStorage);
		// If the directory cannot be created, the FileOutputStream constructor throws
		// FileNotFoundException and false is returned.
		sdImageMainDirectory.mkdirs();
		
		// The path is stored before writing, because the share button reads it later.
		fullFileName = fullPathStorage + "/" + createImageFile();
			
		try 
		{			
			FileOutputStream fileOutputStream = new FileOutputStream(fullFileName);
			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
			try
			{
				// The finally block closes the stream even when compress or flush throws.
				fullImage.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				bos.flush();
			}
			finally
			{
				bos.close();
			}
			// The scan is requested only after the stream is closed, so the scanner reads a
			// complete file.
			refreshGalleryWithFile(fullFileName);
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			return saved;
		}
		catch (IOException i)
		{
			i.printStackTrace();
			return saved;
		}
		
		// Only the field is cleared; the preview ImageView still holds the bitmap it was given.
		if(fullImage != null)
			fullImage = null;
	
		// True is reached only after the file was written and closed without an exception.
		saved = true;
		return saved;
	}
		
	private void refreshGalleryWithFile(final String fileName) 
	{
		MediaScannerConnection.MediaScannerConnectionClient mediaScannerConnectionClient = new MediaScannerConnection.MediaScannerConnectionClient() 
		{	
			public void onScanCompleted(String path, Uri uri)
			{
				LogUtils.d("ExternalStorage Scanned " + path + ":"); //$NON-NLS-1$ //$NON-NLS-2$
		        LogUtils.d("ExternalStorage -> uri=" + uri); //$NON-NLS-1$
		        // Disconnecting after each scan ends the connection opened for this file.
		        connection.disconnect();
	        }

	        public void onMediaScannerConnected() 
	        {
	        	// The scan runs in the background: the connection is closed when it completes.
	        	connection.scanFile(fileName, "image/jpg"); //$NON-NLS-1$
	        }
    	};
    	
    	// The field is assigned before connect, so the client callbacks find it when they run.
    	connection = new MediaScannerConnection(this, mediaScannerConnectionClient);
    	connection.connect();
    }
	
	Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() 
	{
		public void onPictureTaken(byte[] imageData, Camera camera) 
		{
			if (imageData != null) 
			{
				// After the image is built and the progress dialog dismissed, a successful result
				// switches to the preview panel showing fullImage.
				boolean result =  StoreByteImage(mContext, imageData, "ImageName");
				dismissDialog();
				if(result)
				{
					m_imgPreview.setImageBitmap(fullImage);
					m_vgCamera.setVisibility(View.GONE);
					m_vgPreview.setVisibility(View.VISIBLE);
				}
				
			}
		}
	};
	
	@Override
	public void onDialogDismissed() 
	{
		// Sets a cancelled result with an empty intent; it does not close the activity.
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
	}

}
