package producers;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

/**
 * The owner a lazily scoped view model lives in: asks the given producer for it when the lazy is
 * first read. kind only tells which caller made it.
 */
public final class OwnerProducer implements Function0<ViewModelStoreOwner> {
    public final Function0<?> producer;
    public final int kind;

    public OwnerProducer(Function0<?> producer, int kind) {
        this.producer = producer;
        this.kind = kind;
    }

    @Override
    public ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) producer.invoke();
    }
}
