/*
 * Checks that the Swing window titled "Control" drives the shared AdaptionManager singleton: its
 * sliders set the verbosity factor and the level of understanding, and its buttons release threads
 * waiting while paused and switch grounding off for one read. The constructor flattens the
 * window's component tree into a list, which button and slider then search by text and by maximum.
 * After each test the singleton is put back to level 5, verbosity 1 and paused, because every test
 * works on that one instance.
 */
package org.ixroza.incremental.nlg.adaptionmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Test;

public class ControlWindowTest {
	private final AdaptionManager am = AdaptionManager.getInstance();
	private final List<Component> components = new ArrayList<>();

	/**
	 * If no open frame has this title, the list stays empty and every lookup below fails with
	 * NoSuchElementException from Optional.get.
	 */
	public ControlWindowTest() {
		for (Frame frame : Frame.getFrames()) {
			if ("Control".equals(frame.getTitle())) {
				collect(((JFrame) frame).getContentPane());
			}
		}
	}

	/**
	 * Depth-first, each parent added before its children; every Swing component is a Container, so
	 * nested panels are searched too.
	 */
	private void collect(Container container) {
		for (Component component : container.getComponents()) {
			components.add(component);
			if (component instanceof Container) {
				collect((Container) component);
			}
		}
	}

	private AbstractButton button(String text) {
		return (AbstractButton) components.stream().filter(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())).findFirst().get();
	}

	/**
	 * Sliders are told apart by their maximum alone: 4 finds the perception slider, 10 the
	 * understanding slider.
	 */
	private JSlider slider(int maximum) {
		return (JSlider) components.stream().filter(c -> c instanceof JSlider && ((JSlider) c).getMaximum() == maximum).findFirst().get();
	}

	@After
	public void resetAdaption() {
		am.setLevelOfUnderstanding(5);
		am.setVerbosityFactor(1);
		am.pause();
	}

	@Test
	public void slidersSetTheAdaption() {
		JSlider perception = slider(4);
		assertEquals("Wahrnehmungslevel", perception.getName());
		perception.setValue(0);
		assertEquals(4, am.getVerbosityFactor(), 0);
		slider(10).setValue(8);
		assertEquals(8, am.getLevelOfUnderstanding(), 0);
		assertTrue(am.canUse(AdaptionFlag.NO_END_TIME));
	}

	@Test(timeout = 10000)
	public void buttonsPauseAndSkipGrounding() throws Exception {
		am.pause();
		Thread waiting = new Thread(() -> {
			try {
				am.waitPaused();
			} catch (InterruptedException e) {
			}
		});
		// The sleep gives the thread time to block in waitPaused; without the click, join would
		// hang until the 10000 ms timeout fails the test.
		waiting.start();
		Thread.sleep(200);
		assertTrue(waiting.isAlive());
		button("Start/Pause").doClick();
		waiting.join();
		// Not paused any more: waiting returns at once.
		am.waitPaused();

		// One click makes grounding() answer false once; the next read answers true, so reading
		// the flag clears it.
		button("No grounding").doClick();
		assertFalse(am.grounding());
		assertTrue(am.grounding());
	}
}
