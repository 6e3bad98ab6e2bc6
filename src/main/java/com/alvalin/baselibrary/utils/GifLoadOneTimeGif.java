/*
 * Loads a GIF into an ImageView with Glide, sets how many times it loops, and schedules a
 * completion callback after one pass of the GIF. When the resource is ready, reflection walks
 * GifDrawable.state, GifState.frameLoader and GifFrameLoader.gifDecoder to reach
 * GifDecoder.getDelay, sums each frame's delay and posts a Runnable to the view that calls
 * GifListener.gifPlayComplete. The first overload installs the listener and reports its own tag;
 * the second uses whatever setListener installed and reports the data set through setData. Both
 * read the listener field only when the Runnable fires, so the latest listener set on this object
 * receives every pending completion.
 */
package com.alvalin.baselibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belsavio.loglibrary.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GifLoadOneTimeGif {
    /**
     * Shared by both overloads. The first overload overwrites it on every call, and setListener
     * can replace or clear it while a completion is still pending.
     */
    private GifLoadOneTimeGif.GifListener listener;

    /**
     * Returns this once the Glide request is started. tag is captured per call, so overlapping
     * loads each report their own tag, though all of them go to the current listener.
     */
    public GifLoadOneTimeGif loadOneTimeGif(final Context context, Object source, final ImageView imageView, final int times, final Object tag, GifListener gifListener) {
        this.listener = gifListener;
        // Glide.with(context) ties the request to that context's lifecycle. asGif makes the
        // resource a GifDrawable, which the reflection below depends on.
        Glide.with(context)
                .asGif()
                .load(source)
                .listener(new RequestListener<GifDrawable>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                  // Returning false lets Glide carry on with its normal failure
                                  // handling; no completion is scheduled for a failed load.
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                  //gif执行一次完整的时长
                                  int duration = 0;
                                  // Only the five checked reflection exceptions are caught. Any of
                                  // them prints a trace and no completion is posted, while the GIF
                                  // is still displayed. A failure before setLoopCount also leaves
                                  // the loop count unchanged.
                                  try {
                                      //获取GifDrawable的state Field
                                      Field gifStateField = GifDrawable.class.getDeclaredField("state");
                                      gifStateField.setAccessible(true);

                                      //获取GifState的frameLoader的Field
                                      Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                      frameLoaderField.setAccessible(true);

                                      //获取gifDecoder的Field
                                      Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                      gifDecoderField.setAccessible(true);

                                      //获取Gifdecoder中获取每帧时长的方法
                                      Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                      // Chains three reads: from the drawable to its state, from
                                      // the state to its frame loader, and from the loader to its
                                      // decoder.
                                      Object gifDecoder = gifDecoderField.get(frameLoaderField.get(gifStateField.get(resource)));
                                      Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                      getDelayMethod.setAccessible(true);

                                      // Applied before the frames are read, so a failure in the
                                      // delay loop still leaves the loop count set.
                                      resource.setLoopCount(times);
                                      //获取该资源有多少帧
                                      int frameCount = resource.getFrameCount();
                                      // Sums the per-frame delays in milliseconds for a single
                                      // pass, whatever times is: ten frames of 100 ms give 1000.
                                      for (int i = 0; i < frameCount; i++) {
                                          //依次获取每一帧的时长
                                          int delay = (int) getDelayMethod.invoke(gifDecoder, i);
                                          // An int running sum; frames of 40, 40 and 120 ms give
                                          // 200. A GIF with zero frames leaves 0, so the
                                          // completion is posted with no delay.
                                          duration = duration + delay;
                                      }

                                      // The Runnable runs on the UI thread after duration ms.
                                      // Every onResourceReady call, including a repeated one for
                                      // the same request, posts its own.
                                      imageView.postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              // The listener is read here rather than at load
                                              // time, so setListener(null) before this runs drops
                                              // the completion.
                                              if (listener != null) {
                                                  Log.e("gyp","xxxxxxx   "+tag);
                                                  listener.gifPlayComplete(tag);
                                              }
                                          }

                                      }, duration);

                                  } catch (NoSuchFieldException e) {
                                      e.printStackTrace();
                                  } catch (ClassNotFoundException e) {
                                      e.printStackTrace();
                                  } catch (IllegalAccessException e) {
                                      e.printStackTrace();
                                  } catch (NoSuchMethodException e) {
                                      e.printStackTrace();
                                  } catch (InvocationTargetException e) {
                                      e.printStackTrace();
                                  }

                                  // False lets Glide place the GifDrawable into the ImageView as
                                  // usual.
                                  return false;
                              }


                          }
                )
                .into(imageView);

        return this;

    }
    /**
     * Payload for the second overload's completion, null until setData is called. It is read when
     * that Runnable runs, so setData may come after loading as long as it comes before the timer
     * fires.
     */
    private Object data;
    /**
     * Leaves the listener field as it is; pair it with setListener and setData, which only need to
     * be in place by the time the completion fires.
     */
    public GifLoadOneTimeGif loadOneTimeGif(final Context context, Object source, final ImageView imageView, final int times) {
        Glide.with(context)
                .asGif()
                .load(source)
                .listener(new RequestListener<GifDrawable>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                                  //gif执行一次完整的时长
                                  int duration = 0;
                                  try {
                                      //获取GifDrawable的state Field
                                      Field gifStateField = GifDrawable.class.getDeclaredField("state");
                                      gifStateField.setAccessible(true);

                                      //获取GifState的frameLoader的Field
                                      Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                      frameLoaderField.setAccessible(true);

                                      //获取gifDecoder的Field
                                      Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                      gifDecoderField.setAccessible(true);

                                      //获取Gifdecoder中获取每帧时长的方法
                                      Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                      Object gifDecoder = gifDecoderField.get(frameLoaderField.get(gifStateField.get(resource)));
                                      Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                      getDelayMethod.setAccessible(true);

                                      resource.setLoopCount(times);
                                      //获取该资源有多少帧
                                      int frameCount = resource.getFrameCount();
                                      for (int i = 0; i < frameCount; i++) {
                                          //依次获取每一帧的时长
                                          int delay = (int) getDelayMethod.invoke(gifDecoder, i);
                                          duration = duration + delay;
                                      }

                                      imageView.postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              // Both the listener and data are read at this
                                              // moment, so a setData call made after loading
                                              // changes what the pending completion reports.
                                              if (listener != null) {
                                                  Log.e("gyp","xxxxxxx   "+data+"     "+listener);
                                                  listener.gifPlayComplete(data);
                                              }
                                          }

                                      }, duration);

                                  } catch (NoSuchFieldException e) {
                                      e.printStackTrace();
                                  } catch (ClassNotFoundException e) {
                                      e.printStackTrace();
                                  } catch (IllegalAccessException e) {
                                      e.printStackTrace();
                                  } catch (NoSuchMethodException e) {
                                      e.printStackTrace();
                                  } catch (InvocationTargetException e) {
                                      e.printStackTrace();
                                  }

                                  // As in the first overload, false leaves the display to Glide's
                                  // target.
                                  return false;
                              }


                          }
                )
                .into(imageView);

        return this;

    }

    /**
     * Returns void, so it cannot sit in the middle of a chain built from setData and
     * loadOneTimeGif; put it last or call it on its own.
     */
    public  void setListener(GifLoadOneTimeGif.GifListener listener) {
        this.listener = listener;
        Log.e("gyp","xxxxxxx   "+listener+"     "+this.listener);
    }

    /**
     * Returns this so it chains into the second overload, for example
     * setData(x).loadOneTimeGif(context, source, view, 1).
     */
    public GifLoadOneTimeGif setData(Object tag) {
        this.data=tag;
        return this;
    }

    /**
     * Gets the tag from the first overload or the data field from the second, called on the UI
     * thread by the posted Runnable.
     */
    public interface GifListener {
        void gifPlayComplete(Object tag);
    }
}
