package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.institute.ui.CallbackObserver;

import java.util.concurrent.atomic.AtomicBoolean;

// Passes each set value on to the observer at most once.
public final class OnceLiveData extends MutableLiveData {

	public final AtomicBoolean delivered;

	public OnceLiveData(){
		this.delivered = new AtomicBoolean(false);
	}

	@Override
	public final void observe(LifecycleOwner owner, Observer observer){
		// Each observer is wrapped so that delivery passes through the delivered flag.
		ResponseCallback wrapped = new ResponseCallback(0, this, observer);
		super.observe(owner, new CallbackObserver(wrapped, 2));
	}

	// Tells the observer the profile could not be fetched; safe from any thread.
	public final void postError(){
		postValue("Unable to fetch the profile. Please try again.");
	}

	@Override
	public final void setValue(Object value){
		// The flag is set before the value goes on, so the wrapper sees it as pending.
		delivered.set(true);
		super.setValue(value);
	}
}
