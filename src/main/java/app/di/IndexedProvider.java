package app.di;

import factory.IndexedFactory;

/**
 * Pairs a provider with the index of the binding it stands for.
 */
public final class IndexedProvider implements IndexedFactory {

	public final int index;
	public final ServiceProvider owner;

	/**
	 * The index chooses which binding of owner this stands for. Both are fixed at construction.
	 */
	public IndexedProvider(ServiceProvider owner, int index) {
		this.index = index;
		this.owner = owner;
	}

}
