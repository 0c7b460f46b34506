package unnamed;

import androidx.lifecycle.A;
import androidx.lifecycle.B_2;
import androidx.lifecycle.t_2;

import app.institute.ui.CallbackObserver;

import java.util.concurrent.atomic.AtomicBoolean;

// Passes each set value on to the observer at most once.
public final class OnceLiveData extends A {

	public final AtomicBoolean delivered;

	public OnceLiveData(){
		this.delivered = new AtomicBoolean(false);
	}

	@Override
	public final void d(t_2 owner, B_2 observer){
		// Each observer is wrapped so that delivery passes through the delivered flag.
		ResponseCallback wrapped = new ResponseCallback(0, this, observer);
		super.d(owner, new CallbackObserver(wrapped, 2));
	}

	@Override
	public final void f(Object value){
		// The flag is set before the value goes on, so the wrapper sees it as pending.
		delivered.set(true);
		super.f(value);
	}
}
