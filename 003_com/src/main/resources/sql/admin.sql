-- Schema adm of the administration database (DB2 SQL, run by the database stand-in on a new
-- database; see README "Install roots and database"). Each statement ends with ";" at the end of
-- a line.

CREATE SCHEMA adm;

-- Settings of the database: DATABASE_VERSION (checked by the servers at start), ADMIN_ID (the id
-- a software catalog must carry to be imported), CATALOG_UPDATE (time of the last catalog import).
CREATE TABLE adm.control (
  name VARCHAR(64) NOT NULL PRIMARY KEY,
  value VARCHAR(254));

-- Last oid given in each table; adm.oid rows are named after the table ("adm.agent").
CREATE TABLE adm.oid (
  table_name VARCHAR(64) NOT NULL PRIMARY KEY,
  last_id BIGINT NOT NULL);

CREATE TABLE adm.customer (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  description VARCHAR(254),
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

CREATE TABLE adm.administrator (
  id BIGINT NOT NULL PRIMARY KEY,
  logon_name VARCHAR(64) NOT NULL UNIQUE,
  first_name VARCHAR(64),
  middle_name VARCHAR(64),
  last_name VARCHAR(64),
  email VARCHAR(254),
  phone VARCHAR(64),
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

-- The customers an administrator manages, with the profile (role) for each.
CREATE TABLE adm.admin_customer (
  administrator_id BIGINT NOT NULL,
  customer_id BIGINT NOT NULL,
  profile_id BIGINT NOT NULL,
  PRIMARY KEY (administrator_id, customer_id));

CREATE TABLE adm.division (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  description VARCHAR(254),
  customer_id BIGINT NOT NULL,
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

CREATE TABLE adm.agent (
  id BIGINT NOT NULL PRIMARY KEY,
  hostname VARCHAR(254) NOT NULL,
  os_name VARCHAR(64),
  os_version VARCHAR(64),
  ip_address VARCHAR(64),
  version VARCHAR(32),
  memory INTEGER NOT NULL,
  disks INTEGER NOT NULL,
  storage INTEGER NOT NULL,
  config_procs INTEGER NOT NULL,
  online_procs INTEGER NOT NULL,
  update_time TIMESTAMP,
  node_id BIGINT,
  server_id BIGINT NOT NULL,
  division_id BIGINT NOT NULL,
  customer_id BIGINT NOT NULL,
  active SMALLINT NOT NULL,
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

-- The users of licensed software (USER is a reserved word).
CREATE TABLE adm.users (
  id BIGINT NOT NULL PRIMARY KEY,
  logon_name VARCHAR(64),
  employee_no VARCHAR(64),
  last_name VARCHAR(254),
  customer_id BIGINT NOT NULL,
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

-- The runtime servers of a customer, which its agents report to.
CREATE TABLE adm.server (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  address VARCHAR(254),
  port INTEGER NOT NULL,
  description VARCHAR(254),
  customer_id BIGINT NOT NULL,
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

-- The machines of a customer that host agents.
CREATE TABLE adm.node (
  id BIGINT NOT NULL PRIMARY KEY,
  tag VARCHAR(254) NOT NULL,
  serial_number VARCHAR(64),
  machine_type VARCHAR(64),
  platform VARCHAR(64),
  label VARCHAR(254),
  location VARCHAR(254),
  description VARCHAR(254),
  customer_id BIGINT NOT NULL,
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

-- The software catalog (written by the catalog import). last_modified of module and comp_mod_rel
-- is in UTC and is set on every update, even one that changes no value: the import touches the
-- rows it finds again and deletes the relations it did not touch.
CREATE TABLE adm.vendor (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254),
  web_site VARCHAR(254),
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

CREATE TABLE adm.component (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  version VARCHAR(64),
  os_name VARCHAR(64),
  level BIGINT,
  type VARCHAR(64),
  category INTEGER,
  description VARCHAR(254),
  vendor_id BIGINT,
  component_id BIGINT,
  ext_id VARCHAR(254),
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

CREATE TABLE adm.module (
  id BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  size BIGINT,
  os_name VARCHAR(64),
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP - CURRENT TIMEZONE NOT NULL);

CREATE TABLE adm.comp_mod_rel (
  component_id BIGINT NOT NULL,
  module_id BIGINT NOT NULL,
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP - CURRENT TIMEZONE NOT NULL,
  PRIMARY KEY (component_id, module_id));

CREATE TRIGGER adm.module_touch BEFORE UPDATE ON adm.module FOR EACH ROW CALL 'stub.jdbc.LastModifiedTrigger';
CREATE TRIGGER adm.comp_mod_rel_touch BEFORE UPDATE ON adm.comp_mod_rel FOR EACH ROW CALL 'stub.jdbc.LastModifiedTrigger';

-- Modules found on agents that the catalog does not know yet.
CREATE TABLE adm.unknown (
  name VARCHAR(254) NOT NULL,
  size BIGINT,
  os_name VARCHAR(64));

-- The scans of each agent, and the components they found installed: a component is installed
-- on the agent from the scan at start_time until the scan at end_time (NULL: still installed).
CREATE TABLE adm.agent_scan (
  agent_id BIGINT NOT NULL,
  scan_time TIMESTAMP NOT NULL,
  PRIMARY KEY (agent_id, scan_time));

CREATE TABLE adm.inventory (
  agent_id BIGINT NOT NULL,
  component_id BIGINT NOT NULL,
  start_time TIMESTAMP NOT NULL,
  end_time TIMESTAMP,
  PRIMARY KEY (agent_id, component_id, start_time));

-- The products (components) a customer is entitled to, and their licenses.
CREATE TABLE adm.entitlement (
  id BIGINT NOT NULL PRIMARY KEY,
  component_id BIGINT NOT NULL,
  customer_id BIGINT NOT NULL,
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

-- capacity_type, multi_instance: positions in CapacityType.CAPACITY_TYPE and
-- MultiInstance.MULTI_INSTANCE; target_type: TargetType.TARGET_TYPE_ID (2 division, 3 node,
-- 4 agent: the kind of the targets in adm.license_target).
CREATE TABLE adm.license (
  id BIGINT NOT NULL PRIMARY KEY,
  entitlement_id BIGINT NOT NULL,
  component_id BIGINT NOT NULL,
  customer_id BIGINT NOT NULL,
  description VARCHAR(254),
  capacity_type INTEGER NOT NULL,
  hard_stop SMALLINT NOT NULL,
  multi_instance INTEGER NOT NULL,
  start_date TIMESTAMP,
  expiration_date TIMESTAMP,
  quantity INTEGER NOT NULL,
  target_type INTEGER NOT NULL,
  threshold INTEGER NOT NULL,
  last_modified TIMESTAMP DEFAULT CURRENT TIMESTAMP NOT NULL);

-- The users allowed to use a license, and the divisions, nodes or agents it is bound to.
CREATE TABLE adm.license_user (
  license_id BIGINT NOT NULL,
  user_id BIGINT NOT NULL,
  PRIMARY KEY (license_id, user_id));

CREATE TABLE adm.license_target (
  license_id BIGINT NOT NULL,
  target_id BIGINT NOT NULL,
  PRIMARY KEY (license_id, target_id));

INSERT INTO adm.control (name, value) VALUES ('DATABASE_VERSION', '1.1.1');
INSERT INTO adm.control (name, value) VALUES ('ADMIN_ID', 'ADMIN01');
INSERT INTO adm.control (name, value) VALUES ('CATALOG_UPDATE', '1970-01-01 00:00:00.000000');

-- One customer and one administrator (logon "admin", password in conf/users/psw.xml) managing it
-- with the root profile 1.
INSERT INTO adm.customer (id, name, description) VALUES (1, 'Example Customer', 'Customer created with the database');
INSERT INTO adm.administrator (id, logon_name) VALUES (1, 'admin');
INSERT INTO adm.admin_customer (administrator_id, customer_id, profile_id) VALUES (1, 1, 1);

INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.customer', 1);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.administrator', 1);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.division', 0);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.agent', 0);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.users', 0);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.server', 0);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.node', 0);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.vendor', 0);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.component', 0);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.module', 0);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.entitlement', 0);
INSERT INTO adm.oid (table_name, last_id) VALUES ('adm.license', 0);

-- The inventory scan schedule of each division: its agents scan from start_time on, every
-- period_days days.
CREATE TABLE adm.inv_schedule (
  division_id BIGINT NOT NULL PRIMARY KEY,
  start_time TIMESTAMP NOT NULL,
  period_days INTEGER NOT NULL);

-- The uses of the products that the runtime servers report: units of a capacity type (a position
-- in CapacityType.CAPACITY_TYPE) used on an agent from start_time until end_time (NULL: still in
-- use). The usage screens add up the units in use at each time.
CREATE TABLE adm.usage (
  component_id BIGINT NOT NULL,
  agent_id BIGINT NOT NULL,
  capacity_type INTEGER NOT NULL,
  units INTEGER NOT NULL,
  start_time TIMESTAMP NOT NULL,
  end_time TIMESTAMP);
