package nts;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/** A collection view that converts each element of a backing collection as it is read (ሂ) or written (ᇁ); る makes it read-only. */
public abstract class ConvertingCollection<OUT_T, IN_T> extends AbstractCollection<OUT_T> {

	public final Collection<IN_T> backing;
	public boolean る;

	public ConvertingCollection(Collection<IN_T> backing, boolean readOnly) {
		this.backing = backing;
		る = readOnly;
	}

	public abstract OUT_T ሂ(IN_T in);

	public abstract IN_T ᇁ(OUT_T out);

	/** ሂ, with null kept as null. */
	public OUT_T ᾇ(IN_T in) {
		return in == null ? null : ሂ(in);
	}

	/** ᇁ, with null kept as null. */
	public IN_T る(OUT_T out) {
		return out == null ? null : ᇁ(out);
	}

	@Override
	public int size() {
		return backing.size();
	}

	@Override
	public boolean add(OUT_T element) {
		if (る) {
			throw new UnsupportedOperationException();
		}
		return backing.add(る(element));
	}

	@Override
	public Iterator<OUT_T> iterator() {
		Iterator<IN_T> it = backing.iterator();
		return new Iterator<OUT_T>() {
			public boolean hasNext() {
				return it.hasNext();
			}

			public OUT_T next() {
				return ᾇ(it.next());
			}

			public void remove() {
				if (る) {
					throw new UnsupportedOperationException();
				}
				it.remove();
			}
		};
	}
}
