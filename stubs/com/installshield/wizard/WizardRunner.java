package com.installshield.wizard;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.event.ui.ISPanel;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.util.Progress;
import com.installshield.util.StringUtils;
import com.installshield.wizard.awt.AWTProgressRenderer;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ISProgressBar;
import com.installshield.wizard.service.HostServices;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.panels.UserInputFieldValidator;
import com.installshield.wizardx.ui.ChoiceComponent;
import com.installshield.wizardx.ui.TextDisplayComponent;
import com.installshield.wizardx.ui.TextInputComponent;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Stand-in for the installer host's part that runs beans (the wizard itself is not here).
 *
 *   WizardRunner BEAN STEPS [property=value ...] [-Fname=input ...] [-Pn=status ...]
 *                [+ BEAN STEPS ...] [-Vname=value ...] [-Aarg ...] [-Uawt|-Uswing]
 *
 * It creates each bean by class name, sets its bean properties through its setters, gives it a
 * wizard with the services fileService, productService, registryService, securityService and
 * win32RegistryService, and runs the comma-separated STEPS as the installer does:
 * build, execute, install, uninstall; for a panel console (initialize, createUI, entered, the
 * typed -F inputs, queryExit, exited) or silent (execute); for a condition evaluate; for a field
 * validator validate (-F gives the field); for a dialog handler dialog (queryEnter, initializeUI,
 * the typed -F fields, queryExit); for a progress renderer progress (-P updates, then Cancel).
 * Beans joined by + run in one wizard, one after the other. -V sets a wizard variable (see
 * HostServices), -A adds a wizard command-line argument, -U picks a window UI (default none).
 * At the end it prints each bean's properties, the variables and the changed system properties.
 */
public class WizardRunner {
    private Wizard wizard;
    private WizardServices services;
    private boolean failed = false;

    public static void main(String[] args) throws Exception {
        WizardRunner runner = new WizardRunner();
        runner.start(args);
        System.exit(runner.failed ? 1 : 0);
    }

    /** Runs in this JVM and returns what was printed meanwhile. */
    public static String run(String[] args) throws Exception {
        final PrintStream out = System.out;
        final ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                copy.write(b);
            }

            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                copy.write(b, off, len);
            }
        }, true));
        try {
            new WizardRunner().start(args);
        } finally {
            System.setOut(out);
        }
        return copy.toString();
    }

    private void start(String[] args) throws Exception {
        Properties before = (Properties) System.getProperties().clone();
        Properties vars = new Properties();
        List wizardArgs = new ArrayList();
        List beans = new ArrayList();
        WizardUI ui = null;
        List segment = null;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.startsWith("-V")) {
                vars.setProperty(a.substring(2, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
            } else if (a.startsWith("-A")) {
                wizardArgs.add(a.substring(2));
            } else if (a.startsWith("-U")) {
                ui = a.equals("-Uawt") ? (WizardUI) new AWTWizardUI() : new SwingWizardUI();
            } else if (a.equals("+") || segment == null) {
                segment = new ArrayList();
                beans.add(segment);
                if (!a.equals("+")) {
                    segment.add(a);
                }
            } else {
                segment.add(a);
            }
        }
        services = new WizardServices(vars);
        HostServices host = new HostServices(vars);
        String[] names = {"fileService", "productService", "registryService", "securityService",
            "win32RegistryService"};
        for (int i = 0; i < names.length; i++) {
            services.putService(names[i], host);
        }
        wizard = new Wizard(services, ui, (String[]) wizardArgs.toArray(new String[0]));
        for (Iterator it = beans.iterator(); it.hasNext();) {
            runBean((List) it.next());
        }
        for (Iterator it = new TreeMap(vars).entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            System.out.println("variable " + e.getKey() + "=" + e.getValue());
        }
        for (Iterator it = new TreeMap(System.getProperties()).entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String key = (String) e.getKey();
            if (!e.getValue().equals(before.get(key)) && !key.matches("(sun|java|jdk|user)\\..*")) {
                System.out.println("system property " + e.getKey() + "=" + e.getValue());
            }
        }
    }

    private void runBean(List segment) throws Exception {
        Object bean = Class.forName((String) segment.get(0)).getDeclaredConstructor().newInstance();
        Map inputs = new TreeMap();
        List progress = new ArrayList();
        for (int i = 2; i < segment.size(); i++) {
            String a = (String) segment.get(i);
            String name = a.substring(a.startsWith("-") ? 2 : 0, a.indexOf('='));
            String value = a.substring(a.indexOf('=') + 1);
            if (a.startsWith("-F")) {
                inputs.put(name, value);
            } else if (a.startsWith("-P")) {
                progress.add(new Progress(Integer.parseInt(name), value));
            } else {
                setProperty(bean, name, value);
            }
        }
        if (bean instanceof WizardBean) {
            ((WizardBean) bean).setWizard(wizard);
            services.putBean(((WizardBean) bean).getBeanId(), bean);
        } else if (bean instanceof UserInputFieldValidator) {
            ((UserInputFieldValidator) bean).setWizard(wizard);
        }
        String[] steps = StringUtils.parseCommaDelimitedString(segment.size() > 1 ? (String) segment.get(1) : "");
        for (int i = 0; i < steps.length; i++) {
            System.out.println("== " + segment.get(0) + " " + steps[i]);
            try {
                step(bean, steps[i], inputs, progress);
            } catch (Exception e) {
                failed = true;
                System.out.println(steps[i] + " threw " + e);
            }
        }
        printProperties(bean);
    }

    private void step(Object bean, String step, Map inputs, List progress) throws Exception {
        WizardBeanEvent event = new WizardBeanEvent(wizard, wizard.getUI());
        if (step.equals("build")) {
            WizardBuilderSupport support;
            if (bean instanceof ProductAction) {
                support = new ProductBuilderSupport(wizard);
                ((ProductAction) bean).build((ProductBuilderSupport) support);
            } else if (bean instanceof WizardBeanCondition) {
                support = new WizardBuilderSupport(wizard);
                ((WizardBeanCondition) bean).build(support);
            } else {
                support = new WizardBuilderSupport(wizard);
                ((WizardBean) bean).build(support);
            }
            System.out.println("build: " + support);
        } else if (step.equals("execute") || step.equals("silent")) {
            ((WizardBean) bean).execute(event);
        } else if (step.equals("install") || step.equals("uninstall")) {
            ProductActionSupport support = new ProductActionSupport(services);
            if (step.equals("install")) {
                ((ProductAction) bean).install(support);
            } else {
                ((ProductAction) bean).uninstall(support);
            }
            System.out.println(step + ": " + support.getOperationState());
        } else if (step.equals("console")) {
            WizardPanel panel = (WizardPanel) bean;
            panel.initialize();
            panel.createUI(event);
            System.out.println("entered=" + panel.entered(event));
            if (panel instanceof ExtendedWizardPanel) {
                typeInto(((ExtendedWizardPanel) panel).getContentPane(), inputs);
            }
            boolean exit = panel.queryExit(event);
            System.out.println("queryExit=" + exit);
            if (exit) {
                panel.exited(event);
            }
            if (wizard.getUI() instanceof AWTWizardUI) {
                System.out.println("next enabled=" + ((AWTWizardUI) wizard.getUI()).getNavigationController().next().isEnabled());
            }
        } else if (step.equals("evaluate")) {
            WizardBean host = new WizardAction() {
            };
            host.setWizard(wizard);
            host.putCondition("condition", (WizardBeanCondition) bean);
            System.out.println("conditionsMet=" + host.conditionsMet() + " ("
                + ((WizardBeanCondition) bean).describe() + ")");
        } else if (step.equals("validate")) {
            UserInputFieldValidator.Field field = new UserInputFieldValidator.Field(
                inputs.isEmpty() ? "" : (String) inputs.values().iterator().next());
            ((UserInputFieldValidator) bean).setField(field);
            System.out.println("validate=" + ((UserInputFieldValidator) bean).validate() + " value=" + field.getValue());
        } else if (step.equals("dialog")) {
            dialog(bean, inputs);
        } else if (step.equals("progress")) {
            progress((AWTProgressRenderer) bean, progress);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Shows a console panel's components and types the -F inputs (by number) into its fields. */
    private static void typeInto(Container pane, Map inputs) {
        int n = 0;
        Component[] c = pane.getComponents();
        for (int i = 0; i < c.length; i++) {
            String input = (String) inputs.get(String.valueOf(n));
            if (c[i] instanceof TextDisplayComponent) {
                System.out.println("  " + ((TextDisplayComponent) c[i]).getText());
            } else if (c[i] instanceof TextInputComponent) {
                if (input != null) {
                    ((TextInputComponent) c[i]).setText(input);
                }
                System.out.println("  [" + n++ + "] " + ((TextInputComponent) c[i]).getText());
            } else if (c[i] instanceof ChoiceComponent) {
                ChoiceComponent choice = (ChoiceComponent) c[i];
                if (input != null) {
                    choice.setSelectedIndex(Integer.parseInt(input));
                }
                StringBuffer s = new StringBuffer("  [" + n++ + "]");
                for (int j = 0; j < choice.getOptions().length; j++) {
                    s.append(j == choice.getSelectedIndex() ? " (*) " : " ( ) ").append(choice.getOptions()[j]);
                }
                System.out.println(s);
            }
        }
    }

    /** The context of a dialog; its text fields are made on first use. */
    private class DialogContext implements ISDialogQueryContext, ISQueryContext, ISPanel {
        Map fields = new TreeMap();
        boolean returnValue = true;

        public ISPanel getISPanel() {
            return this;
        }

        public JTextComponent getTextField(String name) {
            if (fields.get(name) == null) {
                fields.put(name, new JTextField());
            }
            return (JTextComponent) fields.get(name);
        }

        public Service getService(String name) throws ServiceException {
            return services.getService(name);
        }

        public Wizard getWizard() {
            return wizard;
        }

        public void setReturnValue(boolean value) {
            returnValue = value;
        }

        void print() {
            for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                System.out.println("  " + e.getKey() + ": " + ((JTextComponent) e.getValue()).getText());
            }
        }
    }

    private void dialog(Object handler, Map inputs) throws Exception {
        String name = null;
        Method[] methods = handler.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().startsWith("initializeUI")) {
                name = methods[i].getName().substring("initializeUI".length());
            }
        }
        DialogContext context = new DialogContext();
        call(handler, "queryEnter" + name, context);
        call(handler, "initializeUI" + name, context);
        context.print();
        for (Iterator it = inputs.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            context.getTextField((String) e.getKey()).setText((String) e.getValue());
        }
        call(handler, "queryExit" + name, context);
        context.print();
        System.out.println("queryExit=" + context.returnValue);
    }

    private static void call(Object handler, String method, Object context) throws Exception {
        Method[] methods = handler.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(method) && methods[i].getParameterTypes().length == 1) {
                methods[i].invoke(handler, new Object[] {context});
            }
        }
    }

    /** Shows the renderer in a window, reports the -P progress, then presses its Cancel button. */
    private static void progress(AWTProgressRenderer renderer, List updates) {
        Frame frame = new Frame();
        frame.add(renderer.getComponent());
        frame.pack();
        frame.setVisible(true);
        renderer.startProgress();
        for (Iterator it = updates.iterator(); it.hasNext();) {
            renderer.updateProgress((Progress) it.next());
        }
        if (renderer instanceof AbstractCancelableProgressRenderer) {
            ((AbstractCancelableProgressRenderer) renderer).addCancelListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    System.out.println("cancel requested");
                }
            });
        }
        Component[] c = ((Container) renderer.getComponent()).getComponents();
        for (int i = 0; i < c.length; i++) {
            if (c[i] instanceof Label) {
                System.out.println("  label: " + ((Label) c[i]).getText());
            } else if (c[i] instanceof ISProgressBar) {
                System.out.println("  progress: " + ((ISProgressBar) c[i]).getProgress() + "%");
            } else if (c[i] instanceof Button && c[i].isVisible()) {
                Button b = (Button) c[i];
                System.out.println("  button: " + b.getLabel());
                b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
            }
        }
        renderer.endProgress();
        frame.dispose();
    }

    private static void setProperty(Object bean, String name, String value) throws Exception {
        PropertyDescriptor[] pds = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {
            Method setter = pds[i].getWriteMethod();
            if (pds[i].getName().equals(name) && setter != null) {
                Class type = setter.getParameterTypes()[0];
                Object v = value;
                if (type == int.class) {
                    v = Integer.valueOf(value);
                } else if (type == long.class) {
                    v = Long.valueOf(value);
                } else if (type == boolean.class) {
                    v = Boolean.valueOf(value);
                } else if (type == String[].class) {
                    v = StringUtils.parseCommaDelimitedString(value);
                }
                setter.invoke(bean, new Object[] {v});
                return;
            }
        }
        throw new IllegalArgumentException("no bean property " + name + " in " + bean.getClass().getName());
    }

    /** Prints the properties of plain types (the bean's own, below WizardBean). */
    private static void printProperties(Object bean) throws Exception {
        Class stop = bean instanceof WizardPanel ? WizardPanel.class : bean instanceof WizardBean ? WizardBean.class : Object.class;
        PropertyDescriptor[] pds = Introspector.getBeanInfo(bean.getClass(), stop).getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {
            Method getter = pds[i].getReadMethod();
            Class type = pds[i].getPropertyType();
            if (getter == null || !(type.isPrimitive() || type == String.class || type == String[].class)) {
                continue;
            }
            Object v = getter.invoke(bean);
            if (v instanceof String[]) {
                v = String.join(",", (String[]) v);
            }
            System.out.println(bean.getClass().getName() + "." + pds[i].getName() + "=" + v);
        }
        if (bean instanceof WizardAction) {
            System.out.println(bean.getClass().getName() + ".state: " + ((WizardAction) bean).getState());
        }
    }
}
