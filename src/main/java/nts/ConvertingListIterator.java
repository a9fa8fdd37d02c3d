package nts;

import java.util.ListIterator;

/** A list iterator that converts each element it reads (ᇁ); with no conversion back, set and add are not supported. */
public abstract class ConvertingListIterator<OUT_T, IN_T> implements ListIterator<OUT_T> {

	public final ListIterator<IN_T> it;
	public final boolean readOnly;

	public ConvertingListIterator(ListIterator<IN_T> it, boolean readOnly) {
		this.it = it;
		this.readOnly = readOnly;
	}

	public abstract OUT_T ᇁ(IN_T in);

	public boolean hasNext() {
		return it.hasNext();
	}

	public OUT_T next() {
		return ᇁ(it.next());
	}

	public boolean hasPrevious() {
		return it.hasPrevious();
	}

	public OUT_T previous() {
		return ᇁ(it.previous());
	}

	public int nextIndex() {
		return it.nextIndex();
	}

	public int previousIndex() {
		return it.previousIndex();
	}

	public void remove() {
		if (readOnly) {
			throw new UnsupportedOperationException();
		}
		it.remove();
	}

	public void set(OUT_T element) {
		throw new UnsupportedOperationException();
	}

	public void add(OUT_T element) {
		throw new UnsupportedOperationException();
	}
}
