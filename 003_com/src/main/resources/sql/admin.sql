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
