/*
 * Spliterator that yields only a slice of a source spliterator. tryAdvance and forEachRemaining
 * first feed source elements to the consumer from b() until the position this.d reaches this.a.
 * They then pass elements to the caller's action until this.d reaches this.e. The int, long and
 * double overloads all route through the Object versions.
 */
package j$.util.stream;

import j$.util.Objects;

import java.util.Comparator;
import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;
import java.util.function.LongConsumer;

abstract class z3 extends B3 implements j$.util.O {
    @Override
    public final Comparator getComparator() {
        throw new IllegalStateException();
    }

    z3(j$.util.O spliterator, long sliceOrigin, long sliceFence) {
        // The last argument caps the fence passed to B3 at the source's size estimate: a source
        // estimating 3 with sliceFence 10 gives 3.
        super(spliterator, sliceOrigin, sliceFence, 0L, Math.min(spliterator.estimateSize(), sliceFence));
    }

    @Override
    public final boolean tryAdvance(Object action) {
        Objects.requireNonNull(action);
        // Example with this.a 2, this.e 5 and this.d 0: the first call skips two source elements,
        // passes one to action and leaves this.d at 3. Later calls pass one element each until
        // this.d is 5, after which they return false.
        if (this.a >= this.e) {
            return false;
        }
        while (true) {
            long index = this.d;
            long origin = this.a;
            if (origin <= index) {
                if (index >= this.e) {
                    return false;
                }
                this.d = index + 1;
                return ((j$.util.O) this.c).tryAdvance(action);
            }
            // Skip elements that lie before the slice origin
            ((j$.util.O) this.c).tryAdvance(b());
            this.d++;
        }
    }

    @Override
    public final void forEachRemaining(Object action) {
        Objects.requireNonNull(action);
        long origin = this.a;
        long fence = this.e;
        if (origin >= fence) {
            return;
        }
        long index = this.d;
        if (index >= fence) {
            return;
        }
        // The source's bulk forEachRemaining is used only when nothing is left to skip and the
        // estimated remainder plus this.d does not exceed b_3. Otherwise elements are walked one
        // at a time up to this.e.
        if (index < origin || ((j$.util.O) this.c).estimateSize() + index > b_3) {
            while (this.a > this.d) {
                ((j$.util.O) this.c).tryAdvance(b());
                this.d++;
            }
            while (this.d < this.e) {
                ((j$.util.O) this.c).tryAdvance(action);
                this.d++;
            }
            return;
        }
        ((j$.util.O) this.c).forEachRemaining(action);
        // After the bulk call, the position jumps straight to the end so later calls return at
        // once.
        this.d = this.e;
    }

    public void forEachRemaining(IntConsumer consumer) {
        forEachRemaining((Object) consumer);
    }

    public boolean tryAdvance(IntConsumer consumer) {
        return tryAdvance((Object) consumer);
    }

    public void forEachRemaining(LongConsumer consumer) {
        forEachRemaining((Object) consumer);
    }

    public boolean tryAdvance(LongConsumer consumer) {
        return tryAdvance((Object) consumer);
    }

    public void forEachRemaining(DoubleConsumer consumer) {
        forEachRemaining((Object) consumer);
    }

    public boolean tryAdvance(DoubleConsumer consumer) {
        return tryAdvance((Object) consumer);
    }

    // Consumer that discards the elements skipped before the slice origin
    protected abstract Object b();

    @Override
    public final long getExactSizeIfKnown() {
        return j$.util.b.d(this);
    }

    @Override
    public final boolean hasCharacteristics(int characteristics) {
        return j$.util.b.e(this, characteristics);
    }

    public z3(j$.util.S spliterator, long sliceOrigin, long sliceFence, long origin, long fence) {
        super(spliterator, sliceOrigin, sliceFence, origin, fence);
    }
}
