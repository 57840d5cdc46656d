/*
 * A NodeInstanceEntity subclass that keeps no data itself. Each overridden accessor, plus equals,
 * hashCode, toString, clone and writeReplace, calls
 * ProxyConfiguration.InterceptorDispatcher.intercept. Each call carries a reflected Method handle,
 * the arguments in an array and a stub result, and the interceptor then decides what happens. The
 * static block looks up all the handles when the class loads, including the ZonedDateTime enter
 * and exit accessors. The per-instance interceptor field is the one piece of shared state.
 * $$_hibernate_set_interceptor must run before the other methods, because until it does, each
 * dispatch receives null as the interceptor.
 */
package org.kie.kogito.index.postgresql.model;

import java.lang.reflect.Method;
import java.time.ZonedDateTime;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

public class NodeInstanceEntity$HibernateProxy$zYMeQufV extends NodeInstanceEntity implements HibernateProxy, ProxyConfiguration {
   /**
    * This stays null until $$_hibernate_set_interceptor runs, and every forwarding method reads it
    * on each call.
    */
   private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
   /**
    * Holding the handles in static finals means the reflection lookups run once per class, not
    * once per call.
    */
   private static final Method getHibernateLazyInitializerMethod;
   private static final Method setTypeMethod;
   private static final Method setIdMethod;
   private static final Method getNameMethod;
   private static final Method cloneMethod;
   private static final Method getEnterMethod;
   private static final Method getExitMethod;
   private static final Method hashCodeMethod;
   private static final Method setEnterMethod;
   private static final Method setDefinitionIdMethod;
   private static final Method toStringMethod;
   private static final Method getDefinitionIdMethod;
   private static final Method equalsMethod;
   private static final Method setNameMethod;
   private static final Method writeReplaceMethod;
   private static final Method getTypeMethod;
   private static final Method setNodeIdMethod;
   private static final Method getIdMethod;
   private static final Method setExitMethod;
   private static final Method getNodeIdMethod;

   public String toString() {
      try {
         // No arguments are passed, so the array is empty. null is a fitting stub because String
         // is a reference type.
         return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, toStringMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   protected Object clone() throws CloneNotSupportedException {
      try {
         // Although the declared exception is CloneNotSupportedException, the catch takes every
         // Throwable, and rethrow passes each one on unchanged.
         return ProxyConfiguration.InterceptorDispatcher.intercept(this, cloneMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public boolean equals(Object o) {
      try {
         // The result is unboxed to boolean, so the stub is false; a null result would throw
         // NullPointerException during unboxing.
         return (Boolean) ProxyConfiguration.InterceptorDispatcher.intercept(this, equalsMethod, new Object[]{o}, false,
               $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public int hashCode() {
      try {
         // The result is unboxed to int, so 0 is the stub for the same reason as false in equals.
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

   public String getType() {
      try {
         return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getTypeMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public ZonedDateTime getEnter() {
      try {
         // The dispatcher returns Object, so this cast throws ClassCastException if the
         // interceptor yields some other type. A null result passes the cast.
         return (ZonedDateTime) ProxyConfiguration.InterceptorDispatcher.intercept(this, getEnterMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void setEnter(ZonedDateTime enter) {
      try {
         // The value, null included, goes into the arguments array unchanged. This method writes
         // no inherited field itself, so only the interceptor decides the effect.
         ProxyConfiguration.InterceptorDispatcher.intercept(this, setEnterMethod, new Object[]{enter}, null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public ZonedDateTime getExit() {
      try {
         return (ZonedDateTime) ProxyConfiguration.InterceptorDispatcher.intercept(this, getExitMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void setExit(ZonedDateTime exit) {
      try {
         ProxyConfiguration.InterceptorDispatcher.intercept(this, setExitMethod, new Object[]{exit}, null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public String getNodeId() {
      try {
         return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getNodeIdMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void setNodeId(String nodeId) {
      try {
         ProxyConfiguration.InterceptorDispatcher.intercept(this, setNodeIdMethod, new Object[]{nodeId}, null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public String getDefinitionId() {
      try {
         return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, getDefinitionIdMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void setDefinitionId(String definitionId) {
      try {
         ProxyConfiguration.InterceptorDispatcher.intercept(this, setDefinitionIdMethod, new Object[]{definitionId}, null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void setType(String type) {
      try {
         ProxyConfiguration.InterceptorDispatcher.intercept(this, setTypeMethod, new Object[]{type}, null, $$_hibernate_interceptor);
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

   public Object writeReplace() {
      try {
         return ProxyConfiguration.InterceptorDispatcher.intercept(this, writeReplaceMethod, new Object[0], null, $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public LazyInitializer getHibernateLazyInitializer() {
      try {
         // Even the lazy initializer is not stored on the proxy, and it is obtained through the
         // dispatcher like any other call.
         return (LazyInitializer) ProxyConfiguration.InterceptorDispatcher.intercept(this, getHibernateLazyInitializerMethod, new Object[0], null,
               $$_hibernate_interceptor);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void $$_hibernate_set_interceptor(Interceptor interceptor) {
      // A later call replaces the earlier interceptor, and passing null returns the instance to
      // dispatching with no interceptor.
      $$_hibernate_interceptor = interceptor;
   }

   // Rethrows any throwable unchecked, without wrapping it
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      // Because T is inferred as RuntimeException at each "throw rethrow(t)" site, checked
      // throwables escape without a throws clause. The RuntimeException return is never produced
      // and only lets callers use throw.
      throw (T) t;
   }

   static {
      // If any lookup fails, for example because an accessor in NodeInstanceEntity was renamed,
      // the error is rethrown here and class initialization fails. No instance can then run with
      // an unassigned handle.
      try {
         getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
         setTypeMethod = NodeInstanceEntity.class.getMethod("setType", String.class);
         setIdMethod = NodeInstanceEntity.class.getMethod("setId", String.class);
         getNameMethod = NodeInstanceEntity.class.getMethod("getName");
         // Object.clone is protected, and getMethod only finds public members, so
         // getDeclaredMethod is required.
         cloneMethod = Object.class.getDeclaredMethod("clone");
         getEnterMethod = NodeInstanceEntity.class.getMethod("getEnter");
         getExitMethod = NodeInstanceEntity.class.getMethod("getExit");
         hashCodeMethod = NodeInstanceEntity.class.getMethod("hashCode");
         // Parameter types must match the declared signature exactly. If the enter or exit field
         // type in NodeInstanceEntity changes from ZonedDateTime, class loading stops here.
         setEnterMethod = NodeInstanceEntity.class.getMethod("setEnter", ZonedDateTime.class);
         setDefinitionIdMethod = NodeInstanceEntity.class.getMethod("setDefinitionId", String.class);
         // toString is taken from Object, while equals and hashCode are looked up on
         // NodeInstanceEntity. There, getMethod returns the class's own public override if it
         // declares one, and the inherited Object method otherwise.
         toStringMethod = Object.class.getMethod("toString");
         getDefinitionIdMethod = NodeInstanceEntity.class.getMethod("getDefinitionId");
         equalsMethod = NodeInstanceEntity.class.getMethod("equals", Object.class);
         setNameMethod = NodeInstanceEntity.class.getMethod("setName", String.class);
         writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
         getTypeMethod = NodeInstanceEntity.class.getMethod("getType");
         setNodeIdMethod = NodeInstanceEntity.class.getMethod("setNodeId", String.class);
         getIdMethod = NodeInstanceEntity.class.getMethod("getId");
         setExitMethod = NodeInstanceEntity.class.getMethod("setExit", ZonedDateTime.class);
         getNodeIdMethod = NodeInstanceEntity.class.getMethod("getNodeId");
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }
}
