/*
 * Presents a List of IN_T as a List of OUT_T. Reads convert delegate's elements with ᾇ, while
 * writes and searches convert the argument with る before calling delegate. The boolean る, which is
 * passed on as the immutable flag to iterators and sublists, makes add, remove and set throw
 * UnsupportedOperationException. Positional addAll throws in every case.
 */
package nts;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public abstract class ConvertingList<OUT_T, IN_T> extends ConvertingCollection<OUT_T, IN_T> implements List<OUT_T> {
  public List<IN_T> delegate = null;

  public ConvertingList(List<IN_T> list, boolean immutable) {
    super(list, immutable);
    // delegate keeps the List type so that positional calls are available; the superclass receives
    // the same list.
    this.delegate = list;
  }

  public void add(int i, OUT_T element) {
    if (!る) {
      delegate.add(i, る(element));
    } else {
      throw new UnsupportedOperationException(uf4b.ン(0, 40, 69));
    }
  }

  public boolean addAll(int i, Collection<? extends OUT_T> elements) {
    throw new RuntimeException(uf4b.ン(40, 30, 78));
  }

  public OUT_T get(int i) {
    return ᾇ(delegate.get(i));
  }

  /**
   * The argument is converted to IN_T before the search, so a match is decided by IN_T equality
   * inside delegate.
   */
  public int indexOf(Object element) {
    return delegate.indexOf(る((OUT_T) element));
  }

  public int lastIndexOf(Object element) {
    return delegate.lastIndexOf(る((OUT_T) element));
  }

  public ListIterator<OUT_T> listIterator(int i) {
    // Wraps delegate's iterator at the same start index and converts each element through this
    // list's ሂ.
    return new ConvertingListIterator<OUT_T, IN_T>(delegate.listIterator(i), る) {
      public OUT_T ᇁ(IN_T obj) {
        return ConvertingList.this.ሂ(obj);
      }
    };
  }

  public ListIterator<OUT_T> listIterator() {
    return listIterator(0);
  }

  public OUT_T remove(int index) {
    if (!る)
      return ᾇ(delegate.remove(index));
    throw new UnsupportedOperationException(uf4b.ン(70, 40, 7));
  }

  public OUT_T set(int index, OUT_T element) {
    if (!る)
      return ᾇ(delegate.set(index, る(element)));
    throw new UnsupportedOperationException(uf4b.ン(110, 40, 57));
  }

  public List<OUT_T> subList(int fromIndex, int toIndex) {
    // The sublist is backed by delegate.subList, keeps the same flag and forwards both conversions
    // to this list, so writes through it reach delegate.
    return new ConvertingList<OUT_T, IN_T>(delegate.subList(fromIndex, toIndex), る) {
        public OUT_T ሂ(IN_T obj) {
          return ConvertingList.this.ሂ(obj);
        }
        public IN_T ᇁ(OUT_T obj) {
          return ConvertingList.this.ᇁ(obj);
        }
      };
  }
}
