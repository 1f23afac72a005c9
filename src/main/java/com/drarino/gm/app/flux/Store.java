package com.drarino.gm.app.flux;

import com.squareup.otto.Bus;

/**
 * All subclasses share one static Otto bus, so every registered subscriber receives change events
 * from every store.
 */
public abstract class Store {

	private static final Bus bus = new Bus();

	protected Store() {

	}

	public void register(Object cls) {
		// Bus errors, such as unregistering an object twice, are logged instead of propagated.
		try {
			bus.register(cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregister(Object cls) {
		try {
			bus.unregister(cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void emitStoreChange(final String action) {
		// The subclass decides which event object is posted.
		bus.post(changeEvent(action));
	}

	public void emitStoreChange(final String action, final String message) {
		bus.post(changeEvent(action, message));
	}

	public abstract StoreChangeEvent changeEvent(String action);

	public abstract StoreChangeEvent changeEvent(String action, String message);

	public abstract void onAction(Action action);

	public class StoreChangeEvent {
		private String type;
		private String message;

		public StoreChangeEvent(String type) {
			this.type = type;
		}

		public StoreChangeEvent(String type, String message) {
			this.type = type;
			this.message = message;
		}

		public String getType() {
			return type;
		}

		public String getMessage() {
			return message;
		}
	}
}
