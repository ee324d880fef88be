// Stand-in for MPAndroidChart's Legend (MPAndroidChart is not served): the colour key under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
