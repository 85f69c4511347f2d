package org.ixroza.incremental.nlg.adaptionmanager;

import edu.rutgers.gui.GuiUtils;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Central point for holding system parameters.
 * 
 * To check if anything has changed use hasChanged()
 *
 */
public class AdaptionManager {
	/**
	 * This is an eagerly built singleton, and the constructor is private.
	 */
	private static final AdaptionManager instance = new AdaptionManager();
	private double verbosityFactor = 1;
	private double levelOfUnderstanding = 5;
	/**
	 * The new level is checked against this threshold. At 0, only a negative level turns grounding
	 * off, so no slider value or value from IpaacaComponent does.
	 */
	private double understandingThreshold = 0;
	private boolean grounding = true;
	/**
	 * The manager starts paused, so waitPaused blocks until resume is called.
	 */
	private boolean paused = true;
	private final Object pausedLock = new Object();
	private boolean somethingChanged = false;

	private AdaptionManager(){
		initGUI();
	}

	public static AdaptionManager getInstance(){
		return instance;
	}

	private void initGUI(){
		JPanel mainPanel = new JPanel();

		//Init a JPanel with a grid layout for the buttons.
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(3,2));

		JButton pauseButton = new JButton("Start/Pause");
		buttonPanel.add(pauseButton);
		pauseButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if (paused){
					resume();
				} else {
					pause();
				}
			}
		});

		JButton groundButton = new JButton("No grounding");
		buttonPanel.add(groundButton);
		groundButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				noGrounding();
			}
		});

		JButton noiseButton = new JButton("Induce noise");
		buttonPanel.add(noiseButton);
		noiseButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				induceNoise();
			}
		});

		JPanel sliderPanel = new JPanel();
		
		sliderPanel.setLayout(new BoxLayout(sliderPanel, BoxLayout.PAGE_AXIS));
		JLabel vlevel = new JLabel("Wahrnehmungslevel", SwingConstants.CENTER);
		sliderPanel.add(vlevel);
		
		// The slider shows 4 minus the verbosity factor, so the initial factor of 1 puts the knob
		// at 3. The cast drops any fraction.
		JSlider vfactor = new JSlider(0, 4, 4-(int)verbosityFactor);
		vfactor.setName("Wahrnehmungslevel");
		vfactor.setPaintLabels(true);
		vfactor.setPaintTicks(true);
		vfactor.setMajorTickSpacing(1);
		vfactor.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				// The slider value is inverted into a verbosity factor between 0 and 4
				setVerbosityFactor(4-((JSlider)e.getSource()).getValue());
			}
		});
		sliderPanel.add(vfactor);
		
		JLabel ulevel = new JLabel("Verständnislevel", SwingConstants.CENTER);
		sliderPanel.add(ulevel);
		
		JSlider ease = new JSlider(0,10, (int)levelOfUnderstanding);
		ease.setMinorTickSpacing(1);
		ease.setPaintLabels(true);
		ease.setMajorTickSpacing(5);
		ease.setPaintTicks(true);
		ease.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				// Set the understandability between 0 (only if absolutely necessary) and 10 (fully human-like)
				setLevelOfUnderstanding(((JSlider)e.getSource()).getValue());
			}
		});
		sliderPanel.add(ease);

		mainPanel.add(buttonPanel);
		mainPanel.add(sliderPanel);
		GuiUtils.showSingleComponentFrame(mainPanel, "Control", true);
	}

	/**
	 * Only a real change of state notifies. The flag is written outside the lock.
	 */
	public void resume(){
		if (paused){
			paused = false;
			synchronized (pausedLock) {
				pausedLock.notifyAll();
			}
		}
	}

	public void pause(){
		if (!paused){
			paused = true;
			synchronized (pausedLock) {
				pausedLock.notifyAll();
			}
		}
	}

	/**
	 * This lasts for one read only, because the next call to grounding() sets the flag back to
	 * true.
	 */
	public void noGrounding(){
		grounding = false;
		somethingChanged();
	}

	public void setVerbosityFactor(double value){
		// Setting an equal value is ignored, so hasChanged does not report it.
		if (verbosityFactor != value){
			verbosityFactor = value;
			somethingChanged();
		}
	}
	
	public double getVerbosityFactor(){
		return verbosityFactor;
	}

	public void setLevelOfUnderstanding(double value){
		if (levelOfUnderstanding != value){
			levelOfUnderstanding = value;
			// The new value is checked, not the old one.
			if (value < understandingThreshold){
				noGrounding();
			}
			somethingChanged();
		}
	}
	
	public double getLevelOfUnderstanding(){
		return levelOfUnderstanding;
	}

	private void somethingChanged(){
		somethingChanged = true;
	}

	/**
	 * After calling this the return will be false until
	 * somethingChanged was called again indirectly.
	 * TODO: Add function to check if what changed. 
	 * @return whether something changed since the last call
	 */
	public boolean hasChanged(){
		// This reads and clears the flag. A second call returns false unless a setter changed
		// something in between.
		boolean change = somethingChanged;
		somethingChanged = false;
		return change;
	}

	/**
	 * This is one-shot: it returns false once after noGrounding, and true again after that.
	 */
	public boolean grounding(){
		boolean isGround = grounding;
		if (!grounding){
			grounding = true;
		}
		return isGround;
	}

	/**
	 * Returns at once when not paused. Otherwise it returns after the next notifyAll on
	 * pausedLock, whether that comes from resume or pause.
	 */
	public void waitPaused() throws InterruptedException{
		synchronized (pausedLock) {
			if (paused) {
				pausedLock.wait();
				// Blocks here until unpaused.
			}
		}
	}
	
	/**
	 * TODO: Add support for induction of noise.
	 */
	public void induceNoise(){

	}

	/**
	 * Flags are granted by strict thresholds. For example, a level of 5 allows USE_SHORT_DATE,
	 * GROUND_EFFECT and USE_RELATIVE_DAYS, but not USE_RELATIVE_TIME, which needs more than 5.
	 */
	public boolean canUse(AdaptionFlag type){
		switch(type){
		case USE_SHORT_DATE:
			// A verbosity factor of 4, with the slider at 0, allows short dates even when
			// understanding is low.
			if (levelOfUnderstanding > 4 || verbosityFactor > 3.9){
				// If either very well understood or if very little verbosity -> shorten
				return true;
			}
			break;
		case NO_END_TIME:
			if (levelOfUnderstanding > 7){
				return true;
			}
			break;
		case USE_RELATIVE_TIME:
			if (levelOfUnderstanding > 5){
				// If not too bad understood relative times can be used.
				return true;
			}
			break;
		case GROUND_EFFECT:
			if (levelOfUnderstanding > 0){
				return true;
			}
			break;
		case PREFER_REDUNDANCY:
			if (levelOfUnderstanding < 4){
				return true;
			}
			break;
		case USE_RELATIVE_DAYS:
			if (levelOfUnderstanding > 1){
				return true;
			}
			break;
		case REFER_ONLY_BY_NAME:
			if (levelOfUnderstanding > 6){
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
