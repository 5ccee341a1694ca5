/*
 * Covers assorted small utilities with tiny inputs and exact expected results. These include
 * console progress output and error propagation, an error stream that reports out-of-memory lines,
 * hashing, 2D transforms and scale extraction, and a compressed string holder. The rest are light
 * collections, ID generation, filtered iteration and property change events.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class SmallJobsTest
{
	@Test
	void console()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		try
		{
			// System.out is replaced with an autoflushing stream and restored in finally, so the
			// progress dots are captured.
			System.setOut(new PrintStream(captured, true));
			new ConsoleProgressStatus("Working", 10).startWithProgress(() -> {
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					// Restores the interrupt flag instead of dropping it.
					Thread.currentThread().interrupt();
				}
			});
		}
		finally
		{
			System.setOut(out);
		}
		// The title and at least two dots appear while the 100 ms task runs.
		assertTrue(captured.toString().startsWith("Working.."), captured.toString());

		ConsoleProgressStatus failing = new ConsoleProgressStatus("Failing", 10);
		// A task's exception is rethrown to the caller, and the status is still marked finished.
		assertThrows(IllegalStateException.class, () -> failing.startWithProgress(() -> {
			throw new IllegalStateException("task failed");
		}));
		assertTrue(failing.isFinished());

		List<String> errors = new ArrayList<>();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		ErrorStream stream = new ErrorStream(new OutOfMemoryHandler()
		{
			@Override
			public void outOfMemory(String error)
			{
				errors.add(error);
			}
		}, new PrintStream(printed, true));
		// Ordinary lines reach the wrapped stream; a line with OutOfMemoryError is handed to the
		// handler in full.
		stream.println("plain line");
		stream.println("java.lang.OutOfMemoryError: Java heap space");
		assertEquals(List.of("java.lang.OutOfMemoryError: Java heap space"), errors);
		assertTrue(printed.toString().contains("plain line"));
	}

	@Test
	void shaGeometryAndZippedString()
	{
		// The expected value is a fixed 40-digit lower-case hex digest.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SHAEncoder.encrypt("abc"));

		Point moved = Transformations2D.transform(new Point(2, 3), new Transformations2D.Rule(10, 0, 0, 1));
		assertEquals(new Point(7, 2), moved);
		Point2D scaled = Transformations2D.transform2D(1, 0, 2, new Transformations2D.Rule(5, 0, 0.0));
		assertEquals(7, scaled.getX(), 1e-9);
		AffineTransform transform = AffineTransform.getRotateInstance(Math.PI / 6);
		transform.scale(2, 3);
		// After the rotation the raw matrix entry is about 1.732 for an x scale of 2, so getScaleX
		// and getScaleY must recover the scale factors rather than return the entries.
		assertEquals(2, GraphicsUtils.getScaleX(transform), 1e-9);
		assertEquals(3, GraphicsUtils.getScaleY(transform), 1e-9);

		// The repeated text with a non-ASCII character checks a lossless round trip.
		String text = "zipped text \u00e9 ".repeat(100);
		ZippedString zipped = new ZippedString(text);
		assertEquals(text, zipped.getString());
		// The clone is independent, and changing it leaves the original's text. Null is accepted
		// and read back as null.
		ZippedString copy = zipped.clone();
		copy.setString("other");
		assertEquals(text, zipped.getString());
		assertEquals("other", copy.getString());
		zipped.setString(null);
		assertNull(zipped.getString());
	}

	@Test
	void dataStructures()
	{
		// With capacity 1 the list must grow. Inserting at 1 shifts "b" to index 2, and removing
		// "a" brings it back to 1.
		AList<String> list = new AList<>(1);
		list.add("a");
		list.add("b");
		list.add(1, "c");
		assertEquals(1, list.indexOf("c"));
		assertTrue(list.remove("a"));
		assertEquals("b", list.get(1));

		ArrayListMap map = new ArrayListMap();
		map.put("k", 1);
		// A second put under the same key replaces the value, and a null key works too.
		map.put("k", 2);
		assertEquals(1, map.size());
		assertEquals(2, map.get("k"));
		map.put(null, "n");
		assertEquals("n", map.get(null));

		// add grows the empty array; remove returns the removed element and lowers size.
		ArrayWrapper$Data data = ArrayWrapper.configureData(new Object[0], 0);
		ArrayWrapper.add(data, "x");
		ArrayWrapper.add(data, "y");
		assertEquals(1, ArrayWrapper.indexOf(data, "y"));
		assertEquals("x", ArrayWrapper.remove(data, 0));
		assertEquals(1, data.size);

		MultiKeyMap<String, Integer, String> multi = new MultiKeyMap<>();
		// Values are found only by both keys together.
		multi.put("a", 1, "a1");
		multi.put("a", 2, "a2");
		assertEquals("a2", multi.get("a", 2));
		assertFalse(multi.containsKeys("b", 1));

		assertEquals("b", new Couple<>("a", "b").getSecond());
		assertNull(new NullCouple<String>(null, "x").getFirst());
		assertEquals(2, new NullPair<>("a", 2).getSecond());

		IDGenerator generator = new IDGenerator("id");
		String id = generator.createID();
		// The first ID ends in _0, and the next one differs.
		assertTrue(id.startsWith("id_") && id.endsWith("_0"));
		assertNotEquals(id, generator.createID());

		CompositeFilterableIterator<String> iterator = new CompositeFilterableIterator<>();
		iterator.add(List.of("a", "b").iterator());
		iterator.add(List.of("b", "c", "d").iterator());
		// The skip filter drops "d", and the second "b" from the other iterator is not returned
		// either.
		iterator.defaultSkipFilter().addThis("d");
		List<String> iterated = new ArrayList<>();
		iterator.forEachRemaining(iterated::add);
		assertEquals(List.of("a", "b", "c"), iterated);

		ExtendedPropertyChangeSupport support = new ExtendedPropertyChangeSupport(this);
		List<PropertyChangeEvent> events = new ArrayList<>();
		PropertyChangeListener listener = events::add;
		support.addPropertyChangeListener(listener);
		support.firePropertyChange("p", 1, 2);
		// Equal old and new values fire no event, so only one event arrives, with this test as its
		// source.
		support.firePropertyChange("p", 2, 2);
		assertEquals(1, events.size());
		assertEquals(this, events.get(0).getSource());
		// The listener list holds just the one listener added.
		Iterator<PropertyChangeListener> listeners = support.getListeners().iterator();
		assertEquals(listener, listeners.next());
		assertFalse(listeners.hasNext());
	}
}
