/*
 * One object serves as many unrelated callback types, each bound to a single target object given
 * at construction. Which interface method the caller invokes picks the job. In then, attach and
 * onApplyWindowInsets, the mode also picks how target is cast and used. Most methods simply
 * forward to a static handler or to a method on the target. A target of the wrong type fails with
 * ClassCastException when the method runs.
 */
package app.camera.callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import impl.DeferrableSurface;

import de.cyverix.app.billing.MikaBillingClient;
import de.cyverix.app.common.MeetingActivity;
import de.cyverix.app.common.SplashActivity;
import de.cyverix.app.databinding.FragmentAthleteDetailBinding;
import de.cyverix.app.map.widget.AthleteDetailFragment;
import de.cyverix.app.tracking.TrackingFragment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import async.AsyncResult;
import chaining.FutureChains;
import events.EventDatabase;
import events.StoreTask;
import futures.CallbackFutures;
import listeners.EventSource;
import locking.Guard;
import metrics.DropRecord;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.core.util.Preconditions;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import tasks.CompletionListener;
import tasks.FailureListener;
import tasks.TaskContinuation;
import tasks.TaskResult;

public final class MultiCallbackHandler
	implements 
		CallbackFutures.Attacher,
		EventSource.Listener,	
		Guard.Block,
	    EventDatabase.CursorFunction,
	    TaskContinuation,
	    CompletionListener,
	    com.android.billingclient.api.PurchasesUpdatedListener,
	    OnApplyWindowInsetsListener,
	    FailureListener,
	    androidx.activity.result.ActivityResultCallback<Boolean>
{
	/**
	 * Selects the branch inside then, attach and onApplyWindowInsets; the other methods ignore it.
	 */
	public final int mode;
	public final Object target;

	// ==================================================================
 	// Constructor.
 	// ==================================================================
	public MultiCallbackHandler(int mode, Object target)
	{
		this.mode = mode;
		this.target = target;
	}

	// ==================================================================
  	// Public methods.
  	// ==================================================================
	@Override
	public Object then(TaskResult task) throws IOException 
	{
		switch( mode ) 
		{
			case 7:
		        ((CountDownLatch)target).countDown();
		        return null;

			default:
		        // Reads the result keys in a fixed order: a registration id wins over an
		        // unregistered value, which wins over any error. For example, a Bundle holding
		        // both registration_id "a" and error "b" returns "a", while one holding only error
		        // "RST" throws with INSTANCE_ID_RESET.
		        Bundle result = (Bundle)task.getResult();
				if ( result == null ) 
				{
					throw new IOException( "SERVICE_NOT_AVAILABLE" );
				}
		        String token = result.getString( "registration_id" );
				if ( token != null ) 
				{
					return token;
				}
		        String unregistered = result.getString( "unregistered" );
				if ( unregistered != null ) 
				{
					return unregistered;
				}
		        String err = result.getString( "error" );
				if ( "RST".equals( err ) ) 
				{
					throw new IOException("INSTANCE_ID_RESET");
				}
				if ( err != null ) 
				{
					throw new IOException(err);
				}
				// Reached when the Bundle has none of the three keys; the new Throwable only adds
				// a stack trace to the log.
				Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
				throw new IOException("SERVICE_NOT_AVAILABLE");

		}
		
	}

	@Override
	public String attach( CallbackFutures.ResultSetter _completer ) 
	{
		switch( mode ) 
		{
			case 1:
		        DeferrableSurface surface = (DeferrableSurface)target;
		        	
				synchronized( surface.lock ) 
				{
					// The completer is stored under surface.lock, so threads that take that lock see
					// it.
					surface.terminationCompleter = _completer;
		        }
			    return "DeferrableSurface-termination(" + surface + ")";
			    
			case 0:
				SessionHandle session = (SessionHandle)target;
		        synchronized( session.lock ) 
		        {
		        	// Only one release completer may be stored. A second attach on the same
		        	// session throws IllegalStateException and leaves the first completer in
		        	// place.
		        	Preconditions.checkState( session.releaseCompleter == null, "Release completer expected to be null" );
		        	session.releaseCompleter = _completer;
			        return "Release[session=" + session + "]";
		        }

			default: 
				final AsyncResult future = (AsyncResult)target;
				// Passes the future's outcome to the completer through the direct executor, so it
				// runs on whichever thread completes the future.
				FutureChains.propagate(false, future, _completer, CameraXExecutors.directExecutor());
				return "nonCancellationPropagating[" + future + "]";
		        
		}
	}

	@Override
	public Object execute() {

		final StoreTask task = (StoreTask)target;
		// Runs the stored task and returns its result as the guarded block's value.
		return task.perform();

	
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

		switch( mode ) 
		{
			case 12:

				return MeetingActivity.onApplyInsets((MeetingActivity)target, v, insets);

			default:

				return AthleteDetailFragment.onApplyInsets((FragmentAthleteDetailBinding)target, v, insets);
				
		}
	}

	@Override
	public void onActivityResult(Boolean result)
	{
		TrackingFragment.onResult((TrackingFragment)target, (Boolean)result);
	}

	@Override
	public Object apply( Object _input ) 
	{
		final EventDatabase monitorDao = ( EventDatabase )target;
		final Cursor cursor = ( Cursor )_input;

		// The cursor starts before the first row, so each row is visited once, and an empty cursor
		// records nothing. Column 0 is read as the event id and column 1 as the name, and every
		// row is recorded as dropped for reaching its maximum retries.
		while( cursor.moveToNext() ) 
		{
			int eventId = cursor.getInt( 0 );
			String uname = cursor.getString( 1 );
			monitorDao.recordDropped( eventId, DropRecord.Reason.MAX_RETRIES_REACHED, uname );
		}
		return null;
	}

	public Object startDatabaseTransaction()
	{
	    SQLiteDatabase database = (SQLiteDatabase)target;

	    // Each beginTransaction must be matched by an endTransaction elsewhere, with
	    // setTransactionSuccessful called first if the changes are to be kept.
	    database.beginTransaction();
		return null;
	}

	@Override
	public void onFailure( Exception _exception ) 
	{
		
		SplashActivity.onFailure( ( SplashActivity )target, _exception );
	}

	public void onPurchasesUpdated(com.android.billingclient.api.BillingResult _result , List list)
	{
		MikaBillingClient.onBillingResult( (MikaBillingClient)target, _result, list );
	}
	
	@Override
	public void onComplete(TaskResult task)
	{
	    final com.google.firebase.messaging.WithinAppServiceConnection.BindRequest entry = ((com.google.firebase.messaging.WithinAppServiceConnection.BindRequest)target);
		// trySetResult does nothing if the task is already complete, so a repeated completion does
		// not throw.
		entry.taskCompletionSource.trySetResult( null);

	}
	
}
