package com.installshield.wizard.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/** Stand-in for the installer host's progress bar: a filled bar of the percent done. */
public class ISProgressBar extends Component {
    private int progress;

    public void setProgress(int progress) {
        this.progress = progress;
        repaint();
    }

    public int getProgress() {
        return progress;
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, 16);
    }

    public void paint(Graphics g) {
        g.setColor(Color.blue);
        g.fillRect(0, 0, getWidth() * progress / 100, getHeight());
        g.setColor(Color.black);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }
}
