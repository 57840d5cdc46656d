/*
 * A MilestoneEntity subclass that does no work of its own: each overridden method, covering the
 * getters and setters, equals, hashCode, toString and clone, hands the call to
 * ProxyConfiguration.InterceptorDispatcher. It passes a reflected Method handle, the arguments and
 * a stub result along with it. The static block resolves every handle once when the class loads.
 * The per-instance interceptor field is the only state the methods share.
 * $$_hibernate_set_interceptor has to fill that field before other calls, because until then each
 * dispatch gets a null interceptor.
 */
package org.kie.kogito.index.postgresql.model;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

public class MilestoneEntity$HibernateProxy$CWC4GPxL extends MilestoneEntity implements HibernateProxy, ProxyConfiguration {
   /**
    * Only $$_hibernate_set_interceptor writes this field, and every forwarding method reads it.
    */
   private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
   /**
    * Each handle tells the dispatcher which method was called, and the static block assigns it
    * exactly once.
    */
   private static final Method getNameMethod;
   private static final Method getStatusMethod;
   private static final Method toStringMethod;
   private static final Method getHibernateLazyInitializerMethod;
   private static final Method equalsMethod;
   private static final Method setStatusMethod;
   private static final Method setIdMethod;
   private static final Method setNameMethod;
   private static final Method writeReplaceMethod;
   private static final Method cloneMethod;
   private static final Method getIdMethod;
   private static final Method hashCodeMethod;

   public String toString() {
      try {
         // An empty array stands for no arguments, and null is the stub because the return type is
         // a reference.
         return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, toStringMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   protected Object clone() throws CloneNotSupportedException {
      try {
         return ProxyConfiguration.InterceptorDispatcher.intercept(this, cloneMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public boolean equals(Object o) {
      try {
         // The argument travels in a one-element array. The stub is false rather than null because
         // the result is unboxed to boolean, and unboxing null would throw NullPointerException.
         return (Boolean) ProxyConfiguration.InterceptorDispatcher.intercept(this, equalsMethod, new Object[]{o}, false,
               $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public int hashCode() {
      try {
         // The stub is 0 for the same unboxing reason as in equals.
         return (Integer) ProxyConfiguration.InterceptorDispatcher.intercept(this, hashCodeMethod, new Object[0], 0,
               $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public String getName() {
      try {
         return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getNameMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void setName(String name) {
      try {
         ProxyConfiguration.InterceptorDispatcher.intercept(this, setNameMethod, new Object[]{name}, null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public String getId() {
      try {
         return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getIdMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void setId(String id) {
      try {
         ProxyConfiguration.InterceptorDispatcher.intercept(this, setIdMethod, new Object[]{id}, null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public String getStatus() {
      try {
         return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getStatusMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void setStatus(String status) {
      try {
         ProxyConfiguration.InterceptorDispatcher.intercept(this, setStatusMethod, new Object[]{status}, null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public Object writeReplace() {
      try {
         return ProxyConfiguration.InterceptorDispatcher.intercept(this, writeReplaceMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public LazyInitializer getHibernateLazyInitializer() {
      try {
         return (LazyInitializer) ProxyConfiguration.InterceptorDispatcher.intercept(this, getHibernateLazyInitializerMethod, new Object[0], null,
               $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void $$_hibernate_set_interceptor(Interceptor interceptor) {
      $$_hibernate_interceptor = interceptor;
   }

   // Rethrows any throwable unchecked, without wrapping it
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      // T is inferred as RuntimeException at each "throw rethrow(t)" site, so checked throwables
      // leave undeclared. The RuntimeException return type only lets callers write throw, so the
      // compiler sees each catch branch end.
      throw (T) t;
   }

   static {
      // A failed lookup, for example after a getter is renamed in MilestoneEntity, is rethrown
      // here and makes class initialization fail. The class therefore cannot be used with an
      // unassigned handle.
      try {
         getNameMethod = MilestoneEntity.class.getMethod("getName");
         getStatusMethod = MilestoneEntity.class.getMethod("getStatus");
         toStringMethod = Object.class.getMethod("toString");
         getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
         equalsMethod = MilestoneEntity.class.getMethod("equals", Object.class);
         setStatusMethod = MilestoneEntity.class.getMethod("setStatus", String.class);
         setIdMethod = MilestoneEntity.class.getMethod("setId", String.class);
         setNameMethod = MilestoneEntity.class.getMethod("setName", String.class);
         writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
         // getDeclaredMethod is needed here because Object.clone is protected, and getMethod only
         // finds public members.
         cloneMethod = Object.class.getDeclaredMethod("clone");
         getIdMethod = MilestoneEntity.class.getMethod("getId");
         hashCodeMethod = MilestoneEntity.class.getMethod("hashCode");
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }
}
