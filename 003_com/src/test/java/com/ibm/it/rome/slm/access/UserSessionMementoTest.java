/*
 * Walks one UserSessionMemento through storing actions with their page contexts, going back,
 * reloading, undoing after another request, and clearing. Step implements StorableAction so that
 * it can be stored, while storing a VoidAction returns false.
 */
package com.ibm.it.rome.slm.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.action.ReloadAction;
import com.ibm.it.rome.slm.admin.action.VoidAction;

import java.util.Locale;

import org.junit.Test;

/**
 * The history of the session memento that Back, ExtendedBack and Reload use, and its undo after a
 * concurrent request.
 */
public class UserSessionMementoTest {

  static class Step extends Action implements StorableAction {
    Step(String name) { super(name, null); }
    protected void service() {}
  }

  @Test
  public void backGoesToThePreviousStoredActionAndUndoRestoresTheHistory() {
    SlmXMLUserSession session = new SlmXMLUserSession("u", "ref", Locale.US);
    UserSessionMemento memento = UserSessionMemento.getMemento(session);
    // getMemento gives the same object for the same session, so the history persists between
    // calls.
    assertSame(memento, UserSessionMemento.getMemento(session));
    // Undo on an empty history throws nothing and leaves no reload action.
    memento.undo(new VoidAction());
    assertNull(memento.getReloadAction());
    Step a = new Step("a"), b = new Step("b"), c = new Step("c");
    memento.store(a, "PageA");
    memento.store(b, "PageB");
    assertFalse(memento.store(new VoidAction(), "About"));
    memento.store(c, "PageC");
    assertEquals("PageC", memento.getContext());

    // Going back gives b, the action stored before c, and sets the context to PageB; undo(b) then
    // makes c the reload action again.
    assertSame(b, memento.getBackAction());
    assertEquals("PageB", memento.getContext());
    memento.undo(b);
    assertSame(c, memento.getReloadAction());

    assertSame(a, memento.getAction("a"));
    // After getAction("a"), undo with a ReloadAction keeps a as the reload action, while undo with
    // a itself restores c.
    memento.undo(new ReloadAction());
    assertSame(a, memento.getReloadAction());
    memento.undo(a);
    assertSame(c, memento.getReloadAction());

    memento.clearAll();
    assertNull(memento.getReloadAction());
    assertNull(memento.getBackAction());
  }
}
